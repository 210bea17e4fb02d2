/*
 * Holds the single menu resource ID: package byte 0x7f, type byte 0x0f, entry index 1.
 */
package com.ixtafen.proxy;

public final class R$menu {
    public static final int mediation_debugger_activity_menu = 0x7f0f0001;

    private R$menu() {
    }
}
