/*
 * Holds the IDs of raw resource files, type byte 0x12 under package 0x7f, listed in ascending
 * entry order from 3 up to 0x0b (11); each ID is read as an unprocessed stream through the Android
 * resource API.
 */
package com.ixtafen.glibrary.common;

public final class R$raw {
  public static final int debugger_display = 0x7f120003;
  public static final int ew_policy_cn_policy = 0x7f120004;
  public static final int ew_policy_cn_terms = 0x7f120005;
  public static final int ew_policy_gp_policy = 0x7f120006;
  public static final int ew_policy_gp_terms = 0x7f120007;
  public static final int html_player_vast = 0x7f120008;
  public static final int pool_value_mapping = 0x7f12000b;

  private R$raw() {}
}
