/*
 * Holds three plurals resource IDs under type byte 0x11, with entries 0 to 2 in order. Callers
 * read them as constants that are inlined at compile time.
 */
package com.ixtafen.proxy;

public final class R$plurals {
    public static final int al_exo_controls_fastforward_by_amount_description = 0x7F110000;
    public static final int al_exo_controls_rewind_by_amount_description = 0x7F110001;
    public static final int mtrl_badge_content_description = 0x7F110002;

    private R$plurals() {
    }
}
