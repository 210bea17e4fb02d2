/*
 * Holds the single menu resource id, 2131689473, as a compile-time int constant.
 */
package com.ixtafen.analytics.event;

public final class R$menu {
    public static final int mediation_debugger_activity_menu = 2131689473;

    private R$menu() {}
}
