/*
 * Holds nine raw resource IDs with type byte 0x12. Their entry indices run without a gap from
 * 0x0003 to 0x000B, and each field is a constant that callers read and never change.
 */
package com.ixtafen.proxy;

public final class R$raw {
    /**
     * Entry 0x0003 is the lowest index in this class; indices 0 to 2 have no field here.
     */
    public static final int debugger_display = 0x7F120003;
    public static final int ew_policy_cn_policy = 0x7F120004;
    public static final int ew_policy_cn_terms = 0x7F120005;
    public static final int ew_policy_gp_policy = 0x7F120006;
    public static final int ew_policy_gp_terms = 0x7F120007;
    public static final int html_player_vast = 0x7F120008;
    public static final int keep = 0x7F120009;
    public static final int omsdk_v_1_0 = 0x7F12000A;
    public static final int pool_value_mapping = 0x7F12000B;

    private R$raw() {
    }
}
