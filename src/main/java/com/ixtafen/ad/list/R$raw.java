/*
 * Holds raw resource IDs under type byte 0x12; the five entries run contiguously from 0x0004 to
 * 0x0008.
 */
package com.ixtafen.ad.list;

public final class R$raw {
  public static final int ew_policy_cn_policy = 0x7f120004;

  public static final int ew_policy_cn_terms = 0x7f120005;

  public static final int ew_policy_gp_policy = 0x7f120006;

  public static final int ew_policy_gp_terms = 0x7f120007;

  public static final int html_player_vast = 0x7f120008;

  private R$raw() {
  }
}
