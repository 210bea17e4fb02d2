/*
 * Holds int IDs for array resources, which are read through calls such as Resources.getStringArray
 * or obtainTypedArray.
 */
package com.fennolor.learn_to_draw;

/** Array resources */
public final class R$array {
  /**
   * The IDs run from 0x7f030000 to 0x7f030005, one per name in alphabetical order.
   */
  public static final int al_exo_playback_speeds=0x7f030000;
  public static final int al_exo_speed_multiplied_by_100=0x7f030001;
  public static final int colors1=0x7f030002;
  public static final int colors2=0x7f030003;
  public static final int list_name=0x7f030004;
  public static final int pool_spinner=0x7f030005;

  private R$array() {}
}
