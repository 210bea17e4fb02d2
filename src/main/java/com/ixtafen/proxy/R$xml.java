/*
 * Holds eleven XML resource IDs with type byte 0x16 in the 0x7F package. They are compile-time
 * constants, so callers built against them keep the numbers they were compiled with.
 */
package com.ixtafen.proxy;

public final class R$xml {
    public static final int anythink_bk_gdt_file_path = 0x7F160000;
    public static final int anythink_bk_sigmob_file_path = 0x7F160001;
    public static final int anythink_bk_tt_file_path = 0x7F160002;
    public static final int dummy_paths = 0x7F160003;
    /**
     * The step from 0x0003 to 0x0006 skips indices 4 and 5. From here the values run contiguously
     * to 0x000C (12).
     */
    public static final int image_share_filepaths = 0x7F160006;
    public static final int network_security_config = 0x7F160007;
    public static final int standalone_badge = 0x7F160008;
    public static final int standalone_badge_gravity_bottom_end = 0x7F160009;
    public static final int standalone_badge_gravity_bottom_start = 0x7F16000A;
    public static final int standalone_badge_gravity_top_start = 0x7F16000B;
    public static final int standalone_badge_offset = 0x7F16000C;

    private R$xml() {
    }
}
