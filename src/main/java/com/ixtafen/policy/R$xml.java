/*
 * Names eight XML resources by int ID, holding the largest values in this document and ending at
 * 2132148236; the five standalone_badge entries run consecutively from 2132148232.
 */
package com.ixtafen.policy;

public final class R$xml {
  public static final int dummy_paths = 2132148227;

  public static final int image_share_filepaths = 2132148230;

  public static final int network_security_config = 2132148231;

  public static final int standalone_badge = 2132148232;

  public static final int standalone_badge_gravity_bottom_end = 2132148233;

  public static final int standalone_badge_gravity_bottom_start = 2132148234;

  public static final int standalone_badge_gravity_top_start = 2132148235;

  public static final int standalone_badge_offset = 2132148236;

  private R$xml() {
  }
}
