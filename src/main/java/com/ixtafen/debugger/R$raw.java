/*
 * Maps raw-file names to int identifiers under 0x7f12. debugger_display is a blank final assigned
 * in the static block, so reading code fetches it at run time instead of inlining it, unlike the
 * other constants here.
 */
package com.ixtafen.debugger;

public final class R$raw {
  public static final int debugger_display;

  public static final int ew_policy_cn_policy = 0x7f120004;

  public static final int ew_policy_cn_terms = 0x7f120005;

  public static final int ew_policy_gp_policy = 0x7f120006;

  public static final int ew_policy_gp_terms = 0x7f120007;

  public static final int html_player_vast = 0x7f120008;

  /**
   * 线上参数原始值，使用此文件做线上参数映射表
   */
  public static final int pool_value_mapping = 0x7f12000b;

  static {
    debugger_display = 0x7f120003;
  }

  private R$raw() {
  }
}
