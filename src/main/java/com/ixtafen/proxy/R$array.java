/*
 * Holds resource IDs for array resources under type byte 0x03, and the index skips from 0x0001 to
 * 0x0005.
 */
package com.ixtafen.proxy;

public final class R$array {
  public static final int al_exo_playback_speeds = 0x7f030000;
  public static final int al_exo_speed_multiplied_by_100 = 0x7f030001;
  public static final int pool_spinner = 0x7f030005;

  private R$array() {}
}
