/*
 * Holds one plurals ID, a quantity-dependent string resource, with type byte 0x11.
 */
package com.ixtafen.lib.core;

public final class R$plurals {
	public static final int mtrl_badge_content_description=0x7f110002;

	private R$plurals() {}
}
