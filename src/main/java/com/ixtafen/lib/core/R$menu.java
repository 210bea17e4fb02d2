/*
 * Holds the single menu resource ID, whose type byte 0x0f differs from layouts.
 */
package com.ixtafen.lib.core;

public final class R$menu {
	public static final int mediation_debugger_activity_menu=0x7f0f0001;

	private R$menu() {}
}
