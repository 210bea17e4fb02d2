/*
 * Declares integer IDs for the app's layout resources, one public static final int per layout, so
 * code can pass a constant to Android resource lookups instead of a name string. Each value
 * follows the Android 0xPPTTEEEE resource ID form. The package byte is 0x7F and the type byte is
 * 0x0E for every field here, and the low 16 bits hold the entry index. The class keeps no state
 * and is never instantiated. Callers only read its constants, which the Java compiler copies into
 * their own bytecode.
 */
package com.ixtafen.proxy;

/**
 * Every field is a compile-time constant, so a change to any value reaches callers only once they
 * are recompiled; a caller built against the old number keeps using the old number. Values must
 * stay distinct because callers may use them as switch case labels, where two equal labels will
 * not compile. Declaration order matches ascending value from the first field to the last.
 */
public final class R$layout {
    /**
     * Entry index 0x0000 starts the sequence: 0x7F0E0000 is 2131623936 in decimal. Since the top
     * bit is clear, every value here is a positive int, which matters when IDs are logged or
     * compared as signed numbers.
     */
    public static final int abc_action_bar_title_item = 0x7F0E0000;
    public static final int abc_action_bar_up_container = 0x7F0E0001;
    public static final int abc_action_menu_item_layout = 0x7F0E0002;
    public static final int abc_action_menu_layout = 0x7F0E0003;
    public static final int abc_action_mode_bar = 0x7F0E0004;
    public static final int abc_action_mode_close_item_material = 0x7F0E0005;
    public static final int abc_activity_chooser_view = 0x7F0E0006;
    public static final int abc_activity_chooser_view_list_item = 0x7F0E0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7F0E0008;
    public static final int abc_alert_dialog_material = 0x7F0E0009;
    public static final int abc_alert_dialog_title_material = 0x7F0E000A;
    public static final int abc_cascading_menu_item_layout = 0x7F0E000B;
    public static final int abc_dialog_title_material = 0x7F0E000C;
    public static final int abc_expanded_menu_layout = 0x7F0E000D;
    public static final int abc_list_menu_item_checkbox = 0x7F0E000E;
    public static final int abc_list_menu_item_icon = 0x7F0E000F;
    public static final int abc_list_menu_item_layout = 0x7F0E0010;
    public static final int abc_list_menu_item_radio = 0x7F0E0011;
    public static final int abc_popup_menu_header_item_layout = 0x7F0E0012;
    public static final int abc_popup_menu_item_layout = 0x7F0E0013;
    public static final int abc_screen_content_include = 0x7F0E0014;
    public static final int abc_screen_simple = 0x7F0E0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7F0E0016;
    public static final int abc_screen_toolbar = 0x7F0E0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7F0E0018;
    public static final int abc_search_view = 0x7F0E0019;
    public static final int abc_select_dialog_material = 0x7F0E001A;
    public static final int abc_tooltip = 0x7F0E001B;
    /**
     * Entry indices run one by one from 0x0000 up to 0x001C at this line, so the first 29 fields
     * occupy indices 0 to 28 with no gaps.
     */
    public static final int activity_ads_display = 0x7F0E001C;
    /**
     * The index jumps from 0x001C to 0x0027, that is from 28 to 39. No ID can be derived by adding
     * an offset to a neighbour; each must be read from its own field.
     */
    public static final int applovin_exo_list_divider = 0x7F0E0027;
    public static final int applovin_exo_player_control_view = 0x7F0E0028;
    public static final int applovin_exo_player_view = 0x7F0E0029;
    public static final int applovin_exo_styled_player_control_ffwd_button = 0x7F0E002A;
    public static final int applovin_exo_styled_player_control_rewind_button = 0x7F0E002B;
    public static final int applovin_exo_styled_player_control_view = 0x7F0E002C;
    public static final int applovin_exo_styled_player_view = 0x7F0E002D;
    public static final int applovin_exo_styled_settings_list = 0x7F0E002E;
    public static final int applovin_exo_styled_settings_list_item = 0x7F0E002F;
    public static final int applovin_exo_styled_sub_settings_list_item = 0x7F0E0030;
    public static final int applovin_exo_track_selection_dialog = 0x7F0E0031;
    public static final int applovin_native_ad_media_view = 0x7F0E0032;
    /**
     * The step from 0x0032 (50) to 0x0034 (52) leaves index 51 without a field here, yet order by
     * value is kept.
     */
    public static final int browser_actions_context_menu_page = 0x7F0E0034;
    public static final int browser_actions_context_menu_row = 0x7F0E0035;
    /**
     * The index jumps from 0x0035 (53) to 0x003F (63). Only the low 16 bits differ between
     * neighbours, since the package and type bytes are fixed for the whole class.
     */
    public static final int controls = 0x7F0E003F;
    public static final int custom_dialog = 0x7F0E0041;
    /**
     * Nine consecutive fields with one shared prefix take indices 0x0042 through 0x004A, that is
     * 66 to 74, with no gap inside the run.
     */
    public static final int debugger_conifg_edit_dialog = 0x7F0E0042;
    public static final int debugger_divider_line = 0x7F0E0043;
    public static final int debugger_edit_dialog = 0x7F0E0044;
    public static final int debugger_item_bool = 0x7F0E0045;
    public static final int debugger_item_config = 0x7F0E0046;
    public static final int debugger_item_group = 0x7F0E0047;
    public static final int debugger_item_simple = 0x7F0E0048;
    public static final int debugger_item_sp_value = 0x7F0E0049;
    public static final int debugger_item_value = 0x7F0E004A;
    /**
     * Indices continue from 0x004A straight into 0x004B, so an unbroken run can cross a change of
     * name prefix.
     */
    public static final int design_bottom_navigation_item = 0x7F0E004B;
    public static final int design_bottom_sheet_dialog = 0x7F0E004C;
    public static final int design_layout_snackbar = 0x7F0E004D;
    public static final int design_layout_snackbar_include = 0x7F0E004E;
    public static final int design_layout_tab_icon = 0x7F0E004F;
    public static final int design_layout_tab_text = 0x7F0E0050;
    public static final int design_menu_item_action_area = 0x7F0E0051;
    public static final int design_navigation_item = 0x7F0E0052;
    public static final int design_navigation_item_header = 0x7F0E0053;
    public static final int design_navigation_item_separator = 0x7F0E0054;
    public static final int design_navigation_item_subheader = 0x7F0E0055;
    public static final int design_navigation_menu = 0x7F0E0056;
    public static final int design_navigation_menu_item = 0x7F0E0057;
    public static final int design_text_input_end_icon = 0x7F0E0058;
    public static final int design_text_input_start_icon = 0x7F0E0059;
    /**
     * The step from 0x0059 (89) to 0x005B (91) skips 90, and the next field skips 92. A loop over
     * a range of indices would reach numbers that have no constant here.
     */
    public static final int edit_pool_value = 0x7F0E005B;
    public static final int ew_policy_content = 0x7F0E005D;
    public static final int ew_policy_debugger_item_simple = 0x7F0E005E;
    public static final int ew_policy_dialog_auth_exit_confirm = 0x7F0E005F;
    public static final int ew_policy_dialog_health_system = 0x7F0E0060;
    public static final int ew_policy_dialog_health_tips = 0x7F0E0061;
    public static final int ew_policy_dialog_network_error = 0x7F0E0062;
    public static final int ew_policy_dialog_policy_exit_confirm = 0x7F0E0063;
    public static final int ew_policy_dialog_private_policy = 0x7F0E0064;
    public static final int ew_policy_dialog_private_policy_gp = 0x7F0E0065;
    public static final int ew_policy_dialog_real_name_auth = 0x7F0E0066;
    public static final int ew_policy_dialog_school_age = 0x7F0E0067;
    public static final int ew_policy_toast = 0x7F0E0068;
    /**
     * Entry 0x006E is 110, six past 0x0068 (104). These two fields sit ahead of the feedback_
     * entries because placement follows the number, not alphabetical order of names.
     */
    public static final int ixtafen_lib_rate_layout = 0x7F0E006E;
    public static final int ixtafen_sdk_toast_layout = 0x7F0E006F;
    public static final int feedback_check_button = 0x7F0E0070;
    public static final int feedback_dialog = 0x7F0E0071;
    public static final int feedback_in_app_dialog = 0x7F0E0072;
    public static final int feedback_page_finish = 0x7F0E0073;
    public static final int feedback_page_in_app = 0x7F0E0074;
    public static final int feedback_page_in_app_hint = 0x7F0E0075;
    public static final int feedback_page_main = 0x7F0E0076;
    public static final int feedback_page_main_custom = 0x7F0E0077;
    public static final int feedback_page_main_question = 0x7F0E0078;
    public static final int feedback_page_start = 0x7F0E0079;
    public static final int feedback_page_tips = 0x7F0E007A;
    public static final int feedback_recovery_dialog = 0x7F0E007B;
    public static final int feedback_shot_item = 0x7F0E007C;
    public static final int feedback_tips_dialog = 0x7F0E007D;
    /**
     * This is the largest step in the class: 0x007D (125) to 0x008E (142), seventeen indices
     * apart.
     */
    public static final int ia_buffering_overlay = 0x7F0E008E;
    public static final int ia_default_video_end_card = 0x7F0E0090;
    public static final int ia_fullscreen_activity = 0x7F0E0091;
    public static final int ia_rich_media_video = 0x7F0E0092;
    public static final int ia_video_view = 0x7F0E0093;
    /**
     * The step of three goes from 0x0093 (147) to 0x0096 (150).
     */
    public static final int linear_player_count_down = 0x7F0E0096;
    public static final int loading_alert = 0x7F0E0097;
    /**
     * Entry 0x009A is 154, three past 0x0097 (151) on the line above.
     */
    public static final int material_chip_input_combo = 0x7F0E009A;
    public static final int material_clock_display = 0x7F0E009B;
    public static final int material_clock_display_divider = 0x7F0E009C;
    public static final int material_clock_period_toggle = 0x7F0E009D;
    public static final int material_clock_period_toggle_land = 0x7F0E009E;
    public static final int material_clockface_textview = 0x7F0E009F;
    public static final int material_clockface_view = 0x7F0E00A0;
    public static final int material_radial_view_group = 0x7F0E00A1;
    public static final int material_textinput_timepicker = 0x7F0E00A2;
    public static final int material_time_chip = 0x7F0E00A3;
    public static final int material_time_input = 0x7F0E00A4;
    public static final int material_timepicker = 0x7F0E00A5;
    public static final int material_timepicker_dialog = 0x7F0E00A6;
    public static final int material_timepicker_textinput_display = 0x7F0E00A7;
    /**
     * Twelve fields with one prefix hold indices 0x00A8 to 0x00B3, that is 168 to 179, with no
     * gap.
     */
    public static final int max_hybrid_native_ad_view = 0x7F0E00A8;
    public static final int max_native_ad_banner_icon_and_text_layout = 0x7F0E00A9;
    public static final int max_native_ad_banner_view = 0x7F0E00AA;
    public static final int max_native_ad_leader_view = 0x7F0E00AB;
    public static final int max_native_ad_media_banner_view = 0x7F0E00AC;
    public static final int max_native_ad_medium_template_1 = 0x7F0E00AD;
    public static final int max_native_ad_mrec_view = 0x7F0E00AE;
    public static final int max_native_ad_recycler_view_item = 0x7F0E00AF;
    public static final int max_native_ad_small_template_1 = 0x7F0E00B0;
    public static final int max_native_ad_vertical_banner_view = 0x7F0E00B1;
    public static final int max_native_ad_vertical_leader_view = 0x7F0E00B2;
    public static final int max_native_ad_vertical_media_banner_view = 0x7F0E00B3;
    public static final int mbridge_bt_container = 0x7F0E00B4;
    public static final int mbridge_cm_alertview = 0x7F0E00B5;
    /**
     * The step from 0x00B5 (181) to 0x00B7 (183) leaves index 182 without a field.
     */
    public static final int mbridge_cm_feedbackview = 0x7F0E00B7;
    public static final int mbridge_cm_loading_layout = 0x7F0E00B8;
    public static final int mbridge_interstitial_activity = 0x7F0E00B9;
    public static final int mbridge_more_offer_activity = 0x7F0E00BA;
    public static final int mbridge_nativex_fullbasescreen = 0x7F0E00BB;
    public static final int mbridge_nativex_fullscreen_top = 0x7F0E00BC;
    public static final int mbridge_nativex_mbmediaview = 0x7F0E00BD;
    public static final int mbridge_nativex_playerview = 0x7F0E00BE;
    public static final int mbridge_order_layout_item = 0x7F0E00BF;
    public static final int mbridge_order_layout_list_landscape = 0x7F0E00C0;
    public static final int mbridge_order_layout_list_portrait = 0x7F0E00C1;
    public static final int mbridge_playercommon_player_view = 0x7F0E00C2;
    public static final int mbridge_reward_activity_video_templete = 0x7F0E00C3;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7F0E00C4;
    public static final int mbridge_reward_clickable_cta = 0x7F0E00C5;
    public static final int mbridge_reward_end_card_layout_landscape = 0x7F0E00C6;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7F0E00C7;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7F0E00C8;
    public static final int mbridge_reward_endcard_h5 = 0x7F0E00C9;
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7F0E00CA;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7F0E00CB;
    public static final int mbridge_reward_endcard_native_hor = 0x7F0E00CC;
    public static final int mbridge_reward_endcard_native_land = 0x7F0E00CD;
    public static final int mbridge_reward_endcard_vast = 0x7F0E00CE;
    public static final int mbridge_reward_layer_floor = 0x7F0E00CF;
    public static final int mbridge_reward_layer_floor_302 = 0x7F0E00D0;
    public static final int mbridge_reward_layer_floor_802 = 0x7F0E00D1;
    public static final int mbridge_reward_layer_floor_904 = 0x7F0E00D2;
    public static final int mbridge_reward_layer_floor_bottom = 0x7F0E00D3;
    public static final int mbridge_reward_more_offer_view = 0x7F0E00D4;
    public static final int mbridge_reward_videoend_cover = 0x7F0E00D5;
    public static final int mbridge_reward_videoview_item = 0x7F0E00D6;
    public static final int mbridge_reward_view_tag_item = 0x7F0E00D7;
    public static final int mbridge_same_choice_one_layout_landscape = 0x7F0E00D8;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7F0E00D9;
    public static final int mdtb_interstitial_ad = 0x7F0E00DA;
    public static final int mediation_debugger_ad_unit_detail_activity = 0x7F0E00DB;
    public static final int mediation_debugger_list_item_right_detail = 0x7F0E00DC;
    public static final int mediation_debugger_list_section = 0x7F0E00DD;
    public static final int mediation_debugger_list_section_centered = 0x7F0E00DE;
    public static final int mediation_debugger_list_view = 0x7F0E00DF;
    public static final int mediation_debugger_multi_ad_activity = 0x7F0E00E0;
    /**
     * The index moves from 0x00E0 (224) to 0x00E3 (227). The 29 fields starting here then run
     * unbroken up to 0x00FF (255).
     */
    public static final int mtrl_alert_dialog = 0x7F0E00E3;
    public static final int mtrl_alert_dialog_actions = 0x7F0E00E4;
    public static final int mtrl_alert_dialog_title = 0x7F0E00E5;
    public static final int mtrl_alert_select_dialog_item = 0x7F0E00E6;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7F0E00E7;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7F0E00E8;
    public static final int mtrl_calendar_day = 0x7F0E00E9;
    public static final int mtrl_calendar_day_of_week = 0x7F0E00EA;
    public static final int mtrl_calendar_days_of_week = 0x7F0E00EB;
    public static final int mtrl_calendar_horizontal = 0x7F0E00EC;
    public static final int mtrl_calendar_month = 0x7F0E00ED;
    public static final int mtrl_calendar_month_labeled = 0x7F0E00EE;
    public static final int mtrl_calendar_month_navigation = 0x7F0E00EF;
    public static final int mtrl_calendar_months = 0x7F0E00F0;
    public static final int mtrl_calendar_vertical = 0x7F0E00F1;
    public static final int mtrl_calendar_year = 0x7F0E00F2;
    public static final int mtrl_layout_snackbar = 0x7F0E00F3;
    public static final int mtrl_layout_snackbar_include = 0x7F0E00F4;
    public static final int mtrl_navigation_rail_item = 0x7F0E00F5;
    public static final int mtrl_picker_actions = 0x7F0E00F6;
    public static final int mtrl_picker_dialog = 0x7F0E00F7;
    public static final int mtrl_picker_fullscreen = 0x7F0E00F8;
    public static final int mtrl_picker_header_dialog = 0x7F0E00F9;
    public static final int mtrl_picker_header_fullscreen = 0x7F0E00FA;
    public static final int mtrl_picker_header_selection_text = 0x7F0E00FB;
    public static final int mtrl_picker_header_title_text = 0x7F0E00FC;
    public static final int mtrl_picker_header_toggle = 0x7F0E00FD;
    public static final int mtrl_picker_text_input_date = 0x7F0E00FE;
    public static final int mtrl_picker_text_input_date_range = 0x7F0E00FF;
    /**
     * Index 0x0100 (256) is the first to use the upper byte of the 16-bit entry field. Entries are
     * not limited to one byte, and the largest index the form allows is 0xFFFF.
     */
    public static final int nac_activity_layout = 0x7F0E0100;
    public static final int nac_item_image_layout = 0x7F0E0101;
    public static final int nac_item_video_layout = 0x7F0E0102;
    public static final int nac_item_video_v2_layout = 0x7F0E0103;
    /**
     * The step from 0x0103 (259) to 0x0105 (261) skips 260.
     */
    public static final int notification_action = 0x7F0E0105;
    public static final int notification_action_tombstone = 0x7F0E0106;
    public static final int notification_media_action = 0x7F0E0107;
    public static final int notification_media_cancel_action = 0x7F0E0108;
    public static final int notification_template_big_media = 0x7F0E0109;
    public static final int notification_template_big_media_custom = 0x7F0E010A;
    public static final int notification_template_big_media_narrow = 0x7F0E010B;
    public static final int notification_template_big_media_narrow_custom = 0x7F0E010C;
    public static final int notification_template_custom_big = 0x7F0E010D;
    public static final int notification_template_icon_group = 0x7F0E010E;
    public static final int notification_template_lines_media = 0x7F0E010F;
    public static final int notification_template_media = 0x7F0E0110;
    public static final int notification_template_media_custom = 0x7F0E0111;
    public static final int notification_template_part_chronometer = 0x7F0E0112;
    public static final int notification_template_part_time = 0x7F0E0113;
    public static final int player_count_down = 0x7F0E0114;
    /**
     * The step of four goes from 0x0114 (276) to 0x0118 (280).
     */
    public static final int select_dialog_item_material = 0x7F0E0118;
    public static final int select_dialog_multichoice_material = 0x7F0E0119;
    public static final int select_dialog_singlechoice_material = 0x7F0E011A;
    /**
     * The step of three goes from 0x011A (282) to 0x011D (285).
     */
    public static final int smaato_sdk_core_activity_internal_browser = 0x7F0E011D;
    public static final int smaato_sdk_interstitial_activity = 0x7F0E011E;
    public static final int smaato_sdk_interstitial_splash_activity = 0x7F0E011F;
    public static final int smaato_sdk_rewarded_ads_activity = 0x7F0E0120;
    public static final int smaato_sdk_richmedia_layout_closable = 0x7F0E0121;
    public static final int smaato_sdk_video_player_view = 0x7F0E0122;
    public static final int smaato_sdk_video_vast_video_player_view = 0x7F0E0123;
    public static final int support_simple_spinner_dropdown_item = 0x7F0E0124;
    /**
     * The step from 0x0124 (292) to 0x0126 (294) leaves index 293 without a field.
     */
    public static final int test_action_chip = 0x7F0E0126;
    public static final int test_chip_zero_corner_radius = 0x7F0E0127;
    public static final int test_design_checkbox = 0x7F0E0128;
    public static final int test_design_radiobutton = 0x7F0E0129;
    public static final int test_navigation_bar_item_layout = 0x7F0E012A;
    public static final int test_reflow_chipgroup = 0x7F0E012B;
    public static final int test_toolbar = 0x7F0E012C;
    public static final int test_toolbar_custom_background = 0x7F0E012D;
    public static final int test_toolbar_elevation = 0x7F0E012E;
    public static final int test_toolbar_surface = 0x7F0E012F;
    public static final int text_view_with_line_height_from_appearance = 0x7F0E0130;
    public static final int text_view_with_line_height_from_layout = 0x7F0E0131;
    public static final int text_view_with_line_height_from_style = 0x7F0E0132;
    public static final int text_view_with_theme_line_height = 0x7F0E0133;
    /**
     * This is the last and highest value, 0x7F0E0134, entry 308. The class has 250 constants
     * spread over indices 0 to 308, so the field count is not the highest index plus one.
     */
    public static final int text_view_without_line_height = 0x7F0E0134;

    /**
     * Private and empty, so no code outside the class can create an instance; the class serves
     * only as a namespace for its static constants.
     */
    private R$layout() {
    }
}
