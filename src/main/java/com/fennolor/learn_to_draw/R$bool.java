/*
 * Holds int IDs for boolean resources, whose true or false value is read at runtime with
 * Resources.getBoolean and may differ by device configuration.
 */
package com.fennolor.learn_to_draw;

/** Boolean resources */
public final class R$bool {
  /**
   * The field holds only the resource's ID, not its boolean value. The IDs share 0x7f05 and count
   * from 0x0000 to 0x0009 in name order.
   */
  public static final int abc_action_bar_embed_tabs=0x7f050000;
  public static final int abc_config_actionMenuItemAllCaps=0x7f050001;
  public static final int dummy_bool=0x7f050002;
  public static final int enable_system_alarm_service_default=0x7f050003;
  public static final int enable_system_foreground_service_default=0x7f050004;
  public static final int enable_system_job_service_default=0x7f050005;
  public static final int land=0x7f050006;
  public static final int mtrl_btn_textappearance_all_caps=0x7f050007;
  public static final int tab_fixed_scrollable=0x7f050008;
  public static final int workmanager_test_configuration=0x7f050009;

  private R$bool() {}
}
