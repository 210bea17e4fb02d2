/*
 * Fraction resource IDs under type byte 0x0a, read with Resources.getFraction(id, base, pbase).
 */
package com.ixtafen.ad;

public final class R$fraction {
    public static final int ewpolicy_dialog_width_percent = 0x7f0a0001;
    public static final int sdk_dialog_width_percent = 0x7f0a0002;

    private R$fraction() {}
}
