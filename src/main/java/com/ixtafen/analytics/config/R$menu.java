/*
 * Holds the single menu resource identifier, 2131689473, as a compile-time constant in a class
 * that cannot be instantiated.
 */
package com.ixtafen.analytics.config;

public final class R$menu {
    public static final int mediation_debugger_activity_menu = 2131689473;

    private R$menu() {
    }
}
