/*
 * Boolean resource IDs under type byte 0x05. The int is only a handle: Resources.getBoolean
 * returns the configured true or false value behind it.
 */
package com.ixtafen.ad;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int dummy_bool = 0x7f050002;
    public static final int enable_system_alarm_service_default = 0x7f050003;
    public static final int enable_system_job_service_default = 0x7f050005;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050007;
    public static final int workmanager_test_configuration = 0x7f050009;

    private R$bool() {}
}
