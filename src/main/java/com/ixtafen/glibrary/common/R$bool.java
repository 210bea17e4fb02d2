/*
 * Holds named int identifier constants under boolean-themed names; each field stores an
 * identifier, not a true or false setting.
 */
package com.ixtafen.glibrary.common;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int dummy_bool = 2131034114;
    public static final int enable_system_alarm_service_default = 2131034115;
    /**
     * Values skip 2131034116 here and also skip numbers before 2131034119 and 2131034121, so they
     * are not consecutive.
     */
    public static final int enable_system_job_service_default = 2131034117;
    public static final int mtrl_btn_textappearance_all_caps = 2131034119;
    public static final int workmanager_test_configuration = 2131034121;

    private R$bool() {
    }
}
