/*
 * Single font resource ID under type byte 0x09, used with ResourcesCompat.getFont.
 */
package com.ixtafen.ad;

public final class R$font {
    public static final int roboto_medium_numbers = 0x7f090000;

    private R$font() {}
}
