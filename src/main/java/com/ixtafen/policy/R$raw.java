/*
 * Names seven raw resources by int ID, for streams opened with Resources.openRawResource; the four
 * ew_policy_ texts take consecutive IDs 2131886084 to 2131886087.
 */
package com.ixtafen.policy;

public final class R$raw {
  public static final int debugger_display = 2131886083;

  public static final int ew_policy_cn_policy = 2131886084;

  public static final int ew_policy_cn_terms = 2131886085;

  public static final int ew_policy_gp_policy = 2131886086;

  public static final int ew_policy_gp_terms = 2131886087;

  public static final int html_player_vast = 2131886088;

  public static final int pool_value_mapping = 2131886091;

  private R$raw() {
  }
}
