/*
 * Integer IDs for array resources under type byte 0x03, read through the Resources array getters.
 */
package com.ixtafen.ad;

public final class R$array {
    public static final int al_exo_playback_speeds = 0x7f030000;
    public static final int al_exo_speed_multiplied_by_100 = 0x7f030001;
    public static final int pool_spinner = 0x7f030005;

    private R$array() {}
}
