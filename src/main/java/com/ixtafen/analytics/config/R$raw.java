/*
 * Lists seven raw resource identifiers as compile-time constants, from 2131886083 to 2131886091,
 * with 2131886089 and 2131886090 not listed. The private constructor blocks instantiation.
 */
package com.ixtafen.analytics.config;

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
