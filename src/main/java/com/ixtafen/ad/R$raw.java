/*
 * Lists compile-time IDs of raw resource files, which Resources.openRawResource opens as an
 * InputStream of the file's unchanged bytes.
 */
package com.ixtafen.ad;

public final class R$raw {
  public static final int applovin_consent_flow_privacy_policy = 2131886080;

  public static final int applovin_consent_flow_terms_of_service_and_privacy_policy = 2131886081;

  /**
   * The values ascend from 2131886080 to 2131886094 but skip 2131886082, 2131886092 and
   * 2131886093, so a neighbour cannot be found by adding 1.
   */
  public static final int debugger_display = 2131886083;

  public static final int ew_policy_cn_policy = 2131886084;

  public static final int ew_policy_cn_terms = 2131886085;

  public static final int ew_policy_gp_policy = 2131886086;

  public static final int ew_policy_gp_terms = 2131886087;

  public static final int html_player_vast = 2131886088;

  public static final int keep = 2131886089;

  public static final int omsdk_v_1_0 = 2131886090;

  public static final int pool_value_mapping = 2131886091;

  public static final int shape_corner = 2131886094;

  private R$raw() {}
}
