/*
 * Maps layout resource names to int IDs in the 0x7f0e type range, for use wherever a layout is
 * named by ID, such as when a view is inflated. Most fields are compile-time constants, so each
 * class that reads one holds its own copy of the value, and a change reaches that class only after
 * it is recompiled. Three fields instead get their values in the static initializer, so they stay
 * out of that copying. The entry numbers rise in field order but skip ranges, so neighbouring
 * fields do not imply neighbouring IDs.
 */
package com.ixtafen.ad.card;

public final class R$layout {
  /**
   * Each ID packs three parts: the top byte 0x7f for the app package, the next byte 0x0e for the
   * layout type, and the low 16 bits as the entry index. So 0x7f0e0000 is layout entry 0, and this
   * first run covers entries 0 through 27 (0x001b), 28 fields in a row.
   */
  public static final int abc_action_bar_title_item = 0x7f0e0000;

  public static final int abc_action_bar_up_container = 0x7f0e0001;

  public static final int abc_action_menu_item_layout = 0x7f0e0002;

  public static final int abc_action_menu_layout = 0x7f0e0003;

  public static final int abc_action_mode_bar = 0x7f0e0004;

  public static final int abc_action_mode_close_item_material = 0x7f0e0005;

  public static final int abc_activity_chooser_view = 0x7f0e0006;

  public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;

  public static final int abc_alert_dialog_material = 0x7f0e0009;

  public static final int abc_alert_dialog_title_material = 0x7f0e000a;

  public static final int abc_cascading_menu_item_layout = 0x7f0e000b;

  public static final int abc_dialog_title_material = 0x7f0e000c;

  public static final int abc_expanded_menu_layout = 0x7f0e000d;

  public static final int abc_list_menu_item_checkbox = 0x7f0e000e;

  public static final int abc_list_menu_item_icon = 0x7f0e000f;

  public static final int abc_list_menu_item_layout = 0x7f0e0010;

  public static final int abc_list_menu_item_radio = 0x7f0e0011;

  public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;

  public static final int abc_popup_menu_item_layout = 0x7f0e0013;

  public static final int abc_screen_content_include = 0x7f0e0014;

  public static final int abc_screen_simple = 0x7f0e0015;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;

  public static final int abc_screen_toolbar = 0x7f0e0017;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;

  public static final int abc_search_view = 0x7f0e0019;

  public static final int abc_select_dialog_material = 0x7f0e001a;

  public static final int abc_tooltip = 0x7f0e001b;

  /**
   * The index jumps from 27 to 52 (0x0034), so no field in this class maps to entries 28 through
   * 51.
   */
  public static final int browser_actions_context_menu_page = 0x7f0e0034;

  public static final int browser_actions_context_menu_row = 0x7f0e0035;

  /**
   * 0x003f and 0x0041 are entries 63 and 65, so even single fields skip an index. Code must take
   * each ID from its own field and never reach one by adding an offset to another.
   */
  public static final int controls = 0x7f0e003f;

  public static final int custom_dialog = 0x7f0e0041;

  /**
   * From 0x004b to 0x0059 (75 to 89) the IDs run unbroken across fifteen fields.
   */
  public static final int design_bottom_navigation_item = 0x7f0e004b;

  public static final int design_bottom_sheet_dialog = 0x7f0e004c;

  public static final int design_layout_snackbar = 0x7f0e004d;

  public static final int design_layout_snackbar_include = 0x7f0e004e;

  public static final int design_layout_tab_icon = 0x7f0e004f;

  public static final int design_layout_tab_text = 0x7f0e0050;

  public static final int design_menu_item_action_area = 0x7f0e0051;

  public static final int design_navigation_item = 0x7f0e0052;

  public static final int design_navigation_item_header = 0x7f0e0053;

  public static final int design_navigation_item_separator = 0x7f0e0054;

  public static final int design_navigation_item_subheader = 0x7f0e0055;

  public static final int design_navigation_menu = 0x7f0e0056;

  public static final int design_navigation_menu_item = 0x7f0e0057;

  public static final int design_text_input_end_icon = 0x7f0e0058;

  public static final int design_text_input_start_icon = 0x7f0e0059;

  /**
   * This run starts at 0x005f (95) and ends at 0x0068 (104), ten consecutive IDs.
   */
  public static final int ew_policy_dialog_auth_exit_confirm = 0x7f0e005f;

  public static final int ew_policy_dialog_health_system = 0x7f0e0060;

  public static final int ew_policy_dialog_health_tips = 0x7f0e0061;

  public static final int ew_policy_dialog_network_error = 0x7f0e0062;

  public static final int ew_policy_dialog_policy_exit_confirm = 0x7f0e0063;

  public static final int ew_policy_dialog_private_policy = 0x7f0e0064;

  public static final int ew_policy_dialog_private_policy_gp = 0x7f0e0065;

  public static final int ew_policy_dialog_real_name_auth = 0x7f0e0066;

  public static final int ew_policy_dialog_school_age = 0x7f0e0067;

  public static final int ew_policy_toast = 0x7f0e0068;

  /**
   * 0x006f is entry 111, and the next field jumps to 0x008e (142). 0x008f has no field between the
   * overlay and end-card entries.
   */
  public static final int ixtafen_sdk_toast_layout = 0x7f0e006f;

  public static final int ia_buffering_overlay = 0x7f0e008e;

  public static final int ia_default_video_end_card = 0x7f0e0090;

  public static final int ia_fullscreen_activity = 0x7f0e0091;

  public static final int ia_rich_media_video = 0x7f0e0092;

  public static final int ia_video_view = 0x7f0e0093;

  /**
   * 0x0096 and 0x0097 (150 and 151) sit between the run ending at 0x0093 and the one starting at
   * 0x009a.
   */
  public static final int linear_player_count_down = 0x7f0e0096;

  public static final int loading_alert = 0x7f0e0097;

  /**
   * Entries 0x009a through 0x00a7 (154 to 167) are unbroken across fourteen fields.
   */
  public static final int material_chip_input_combo = 0x7f0e009a;

  public static final int material_clock_display = 0x7f0e009b;

  public static final int material_clock_display_divider = 0x7f0e009c;

  public static final int material_clock_period_toggle = 0x7f0e009d;

  public static final int material_clock_period_toggle_land = 0x7f0e009e;

  public static final int material_clockface_textview = 0x7f0e009f;

  public static final int material_clockface_view = 0x7f0e00a0;

  public static final int material_radial_view_group = 0x7f0e00a1;

  public static final int material_textinput_timepicker = 0x7f0e00a2;

  public static final int material_time_chip = 0x7f0e00a3;

  public static final int material_time_input = 0x7f0e00a4;

  public static final int material_timepicker = 0x7f0e00a5;

  public static final int material_timepicker_dialog = 0x7f0e00a6;

  public static final int material_timepicker_textinput_display = 0x7f0e00a7;

  /**
   * The gaps return here: after 0x00a9 through 0x00ac come 0x00ae and 0x00b1, so 0x00ad, 0x00af
   * and 0x00b0 have no field.
   */
  public static final int max_native_ad_banner_icon_and_text_layout = 0x7f0e00a9;

  public static final int max_native_ad_banner_view = 0x7f0e00aa;

  public static final int max_native_ad_leader_view = 0x7f0e00ab;

  public static final int max_native_ad_media_banner_view = 0x7f0e00ac;

  public static final int max_native_ad_mrec_view = 0x7f0e00ae;

  public static final int max_native_ad_vertical_banner_view = 0x7f0e00b1;

  public static final int max_native_ad_vertical_leader_view = 0x7f0e00b2;

  public static final int max_native_ad_vertical_media_banner_view = 0x7f0e00b3;

  /**
   * From 0x00b4 (180) to 0x00d6 (214) the IDs are sparse, with jumps such as 0x00b5 to 0x00ba and
   * 0x00c5 to 0x00c9.
   */
  public static final int mbridge_bt_container = 0x7f0e00b4;

  public static final int mbridge_cm_alertview = 0x7f0e00b5;

  public static final int mbridge_more_offer_activity = 0x7f0e00ba;

  public static final int mbridge_playercommon_player_view = 0x7f0e00c2;

  public static final int mbridge_reward_activity_video_templete = 0x7f0e00c3;

  public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0e00c4;

  public static final int mbridge_reward_clickable_cta = 0x7f0e00c5;

  public static final int mbridge_reward_endcard_h5 = 0x7f0e00c9;

  public static final int mbridge_reward_endcard_native_hor = 0x7f0e00cc;

  public static final int mbridge_reward_endcard_native_land = 0x7f0e00cd;

  public static final int mbridge_reward_endcard_vast = 0x7f0e00ce;

  public static final int mbridge_reward_videoview_item = 0x7f0e00d6;

  /**
   * 0x00db and 0x00e0 (219 and 224) are the only two IDs between 0x00d6 and the next run.
   */
  public static final int mediation_debugger_ad_unit_detail_activity = 0x7f0e00db;

  public static final int mediation_debugger_multi_ad_activity = 0x7f0e00e0;

  /**
   * 0x00e3 through 0x00ff (227 to 255) is the longest unbroken run in the class, 29 fields. It
   * ends at the last index below 0x0100.
   */
  public static final int mtrl_alert_dialog = 0x7f0e00e3;

  public static final int mtrl_alert_dialog_actions = 0x7f0e00e4;

  public static final int mtrl_alert_dialog_title = 0x7f0e00e5;

  public static final int mtrl_alert_select_dialog_item = 0x7f0e00e6;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0e00e7;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0e00e8;

  public static final int mtrl_calendar_day = 0x7f0e00e9;

  public static final int mtrl_calendar_day_of_week = 0x7f0e00ea;

  public static final int mtrl_calendar_days_of_week = 0x7f0e00eb;

  public static final int mtrl_calendar_horizontal = 0x7f0e00ec;

  public static final int mtrl_calendar_month = 0x7f0e00ed;

  public static final int mtrl_calendar_month_labeled = 0x7f0e00ee;

  public static final int mtrl_calendar_month_navigation = 0x7f0e00ef;

  public static final int mtrl_calendar_months = 0x7f0e00f0;

  public static final int mtrl_calendar_vertical = 0x7f0e00f1;

  public static final int mtrl_calendar_year = 0x7f0e00f2;

  public static final int mtrl_layout_snackbar = 0x7f0e00f3;

  public static final int mtrl_layout_snackbar_include = 0x7f0e00f4;

  public static final int mtrl_navigation_rail_item = 0x7f0e00f5;

  public static final int mtrl_picker_actions = 0x7f0e00f6;

  public static final int mtrl_picker_dialog = 0x7f0e00f7;

  public static final int mtrl_picker_fullscreen = 0x7f0e00f8;

  public static final int mtrl_picker_header_dialog = 0x7f0e00f9;

  public static final int mtrl_picker_header_fullscreen = 0x7f0e00fa;

  public static final int mtrl_picker_header_selection_text = 0x7f0e00fb;

  public static final int mtrl_picker_header_title_text = 0x7f0e00fc;

  public static final int mtrl_picker_header_toggle = 0x7f0e00fd;

  public static final int mtrl_picker_text_input_date = 0x7f0e00fe;

  public static final int mtrl_picker_text_input_date_range = 0x7f0e00ff;

  /**
   * This field has no initializer, so it is a blank final that the static block must assign
   * exactly once; the class does not compile if that assignment is removed or repeated. Because it
   * is not a compile-time constant, each read goes to this class and triggers its initialization,
   * and the field cannot serve as a switch case label.
   */
  public static final int nac_activity_layout;

  public static final int nac_item_image_layout;

  public static final int nac_item_video_layout;

  /**
   * 0x0103 (259) directly follows the three statically assigned entries, 0x0100 through 0x0102.
   */
  public static final int nac_item_video_v2_layout = 0x7f0e0103;

  /**
   * 0x0104 has no field. From 0x0105 to 0x0113 (261 to 275) the IDs run unbroken across fifteen
   * fields.
   */
  public static final int notification_action = 0x7f0e0105;

  public static final int notification_action_tombstone = 0x7f0e0106;

  public static final int notification_media_action = 0x7f0e0107;

  public static final int notification_media_cancel_action = 0x7f0e0108;

  public static final int notification_template_big_media = 0x7f0e0109;

  public static final int notification_template_big_media_custom = 0x7f0e010a;

  public static final int notification_template_big_media_narrow = 0x7f0e010b;

  public static final int notification_template_big_media_narrow_custom = 0x7f0e010c;

  public static final int notification_template_custom_big = 0x7f0e010d;

  public static final int notification_template_icon_group = 0x7f0e010e;

  public static final int notification_template_lines_media = 0x7f0e010f;

  public static final int notification_template_media = 0x7f0e0110;

  public static final int notification_template_media_custom = 0x7f0e0111;

  public static final int notification_template_part_chronometer = 0x7f0e0112;

  public static final int notification_template_part_time = 0x7f0e0113;

  /**
   * 0x0114 is entry 276. The next field jumps to 0x0118 (280), so 0x0115 through 0x0117 have no
   * field.
   */
  public static final int player_count_down = 0x7f0e0114;

  public static final int select_dialog_item_material = 0x7f0e0118;

  public static final int select_dialog_multichoice_material = 0x7f0e0119;

  public static final int select_dialog_singlechoice_material = 0x7f0e011a;

  /**
   * 0x011d (285) through 0x0124 (292) run unbroken across eight fields, after a skip of 0x011b and
   * 0x011c.
   */
  public static final int smaato_sdk_core_activity_internal_browser = 0x7f0e011d;

  public static final int smaato_sdk_interstitial_activity = 0x7f0e011e;

  public static final int smaato_sdk_interstitial_splash_activity = 0x7f0e011f;

  public static final int smaato_sdk_rewarded_ads_activity = 0x7f0e0120;

  public static final int smaato_sdk_richmedia_layout_closable = 0x7f0e0121;

  public static final int smaato_sdk_video_player_view = 0x7f0e0122;

  public static final int smaato_sdk_video_vast_video_player_view = 0x7f0e0123;

  public static final int support_simple_spinner_dropdown_item = 0x7f0e0124;

  /**
   * 0x0126 through 0x0134 (294 to 308) close the class as fifteen consecutive IDs. 0x0125 has no
   * field.
   */
  public static final int test_action_chip = 0x7f0e0126;

  public static final int test_chip_zero_corner_radius = 0x7f0e0127;

  public static final int test_design_checkbox = 0x7f0e0128;

  public static final int test_design_radiobutton = 0x7f0e0129;

  public static final int test_navigation_bar_item_layout = 0x7f0e012a;

  public static final int test_reflow_chipgroup = 0x7f0e012b;

  public static final int test_toolbar = 0x7f0e012c;

  public static final int test_toolbar_custom_background = 0x7f0e012d;

  public static final int test_toolbar_elevation = 0x7f0e012e;

  public static final int test_toolbar_surface = 0x7f0e012f;

  public static final int text_view_with_line_height_from_appearance = 0x7f0e0130;

  public static final int text_view_with_line_height_from_layout = 0x7f0e0131;

  public static final int text_view_with_line_height_from_style = 0x7f0e0132;

  public static final int text_view_with_theme_line_height = 0x7f0e0133;

  public static final int text_view_without_line_height = 0x7f0e0134;

  /**
   * The constructor is private and empty, so the class serves only its static fields and cannot be
   * instantiated.
   */
  private R$layout() {
  }

  static {
    // 2131624192 equals 0x7f0e0100: 0x7f0e0000 is 2131623936, and adding 256 gives this value. The
    // three decimal values are therefore entries 256, 257 and 258, and they continue straight into
    // nac_item_video_v2_layout at 0x0103. Each blank final is assigned exactly once, so the order
    // of these three lines does not change any value.
    nac_activity_layout = 2131624192;
    nac_item_image_layout = 2131624193;
    nac_item_video_layout = 2131624194;

  }
}
