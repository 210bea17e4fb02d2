/*
 * Maps each layout resource name to its integer identifier, so code can inflate a layout by symbol
 * rather than by number. Declaration order follows numeric order, from 2131623936 to 2131624244,
 * with holes where an identifier is not listed. Most fields are compile-time constants that the
 * compiler inlines into callers. debugger_conifg_edit_dialog and debugger_item_config are blank
 * finals that get their values only in the static initializer at the end, so their values are read
 * at run time after the class is initialized.
 */
package com.ixtafen.analytics.config;

public final class R$layout {
    /**
     * Identifiers climb by one per entry from this first value, 2131623936, but the sequence has
     * holes. Treat them as opaque handles and never compute one from a neighbour.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * activity_ads_display is 2131623964 and the next entry is 2131623988, so the 23 identifiers
     * between them belong to no field in this class.
     */
    public static final int activity_ads_display = 2131623964;
    public static final int browser_actions_context_menu_page = 2131623988;
    public static final int browser_actions_context_menu_row = 2131623989;
    /**
     * controls at 2131623999 is followed by custom_dialog at 2131624001, so 2131624000 is left out
     * of this list.
     */
    public static final int controls = 2131623999;
    public static final int custom_dialog = 2131624001;
    /**
     * Declared without an initializer, so this is not a compile-time constant. The static block
     * assigns 2131624002, and every read loads the field instead of an inlined literal. As a
     * result, it cannot serve as a case label in a switch statement.
     */
    public static final int debugger_conifg_edit_dialog;
    public static final int debugger_divider_line = 2131624003;
    public static final int debugger_item_bool = 2131624005;
    /**
     * Like debugger_conifg_edit_dialog, this blank final is set in the static block, to
     * 2131624006. That value fills the slot between debugger_item_bool at 2131624005 and
     * debugger_item_group at 2131624007.
     */
    public static final int debugger_item_config;
    public static final int debugger_item_group = 2131624007;
    public static final int debugger_item_simple = 2131624008;
    /**
     * debugger_item_value is 2131624010 while debugger_item_simple is 2131624008, so 2131624009 is
     * not assigned here.
     */
    public static final int debugger_item_value = 2131624010;
    public static final int design_bottom_navigation_item = 2131624011;
    public static final int design_bottom_sheet_dialog = 2131624012;
    public static final int design_layout_snackbar = 2131624013;
    public static final int design_layout_snackbar_include = 2131624014;
    public static final int design_layout_tab_icon = 2131624015;
    public static final int design_layout_tab_text = 2131624016;
    public static final int design_menu_item_action_area = 2131624017;
    public static final int design_navigation_item = 2131624018;
    public static final int design_navigation_item_header = 2131624019;
    public static final int design_navigation_item_separator = 2131624020;
    public static final int design_navigation_item_subheader = 2131624021;
    public static final int design_navigation_menu = 2131624022;
    public static final int design_navigation_menu_item = 2131624023;
    public static final int design_text_input_end_icon = 2131624024;
    public static final int design_text_input_start_icon = 2131624025;
    /**
     * edit_pool_value at 2131624027 skips 2131624026, and the following entry jumps ahead to
     * 2131624031.
     */
    public static final int edit_pool_value = 2131624027;
    /**
     * The ew_policy_ entries form an unbroken run of ten identifiers, 2131624031 through
     * 2131624040.
     */
    public static final int ew_policy_dialog_auth_exit_confirm = 2131624031;
    public static final int ew_policy_dialog_health_system = 2131624032;
    public static final int ew_policy_dialog_health_tips = 2131624033;
    public static final int ew_policy_dialog_network_error = 2131624034;
    public static final int ew_policy_dialog_policy_exit_confirm = 2131624035;
    public static final int ew_policy_dialog_private_policy = 2131624036;
    public static final int ew_policy_dialog_private_policy_gp = 2131624037;
    public static final int ew_policy_dialog_real_name_auth = 2131624038;
    public static final int ew_policy_dialog_school_age = 2131624039;
    public static final int ew_policy_toast = 2131624040;
    public static final int ixtafen_lib_rate_layout = 2131624046;
    public static final int ixtafen_sdk_toast_layout = 2131624047;
    /**
     * The feedback_ entries run without gaps from 2131624048 to 2131624061, fourteen layouts
     * directly after 2131624047 on the line above.
     */
    public static final int feedback_check_button = 2131624048;
    public static final int feedback_dialog = 2131624049;
    public static final int feedback_in_app_dialog = 2131624050;
    public static final int feedback_page_finish = 2131624051;
    public static final int feedback_page_in_app = 2131624052;
    public static final int feedback_page_in_app_hint = 2131624053;
    public static final int feedback_page_main = 2131624054;
    public static final int feedback_page_main_custom = 2131624055;
    public static final int feedback_page_main_question = 2131624056;
    public static final int feedback_page_start = 2131624057;
    public static final int feedback_page_tips = 2131624058;
    public static final int feedback_recovery_dialog = 2131624059;
    public static final int feedback_shot_item = 2131624060;
    public static final int feedback_tips_dialog = 2131624061;
    /**
     * ia_buffering_overlay at 2131624078 follows feedback_tips_dialog at 2131624061, and
     * 2131624079 is skipped before ia_default_video_end_card.
     */
    public static final int ia_buffering_overlay = 2131624078;
    public static final int ia_default_video_end_card = 2131624080;
    public static final int ia_fullscreen_activity = 2131624081;
    public static final int ia_rich_media_video = 2131624082;
    public static final int ia_video_view = 2131624083;
    public static final int linear_player_count_down = 2131624086;
    public static final int loading_alert = 2131624087;
    /**
     * The material_ entries are contiguous from 2131624090 to 2131624103, after a two-number hole
     * at 2131624088 and 2131624089 that follows loading_alert.
     */
    public static final int material_chip_input_combo = 2131624090;
    public static final int material_clock_display = 2131624091;
    public static final int material_clock_display_divider = 2131624092;
    public static final int material_clock_period_toggle = 2131624093;
    public static final int material_clock_period_toggle_land = 2131624094;
    public static final int material_clockface_textview = 2131624095;
    public static final int material_clockface_view = 2131624096;
    public static final int material_radial_view_group = 2131624097;
    public static final int material_textinput_timepicker = 2131624098;
    public static final int material_time_chip = 2131624099;
    public static final int material_time_input = 2131624100;
    public static final int material_timepicker = 2131624101;
    public static final int material_timepicker_dialog = 2131624102;
    public static final int material_timepicker_textinput_display = 2131624103;
    /**
     * Across this group of entries, 2131624109, 2131624111 and 2131624112 are not listed, so
     * adjacent fields here do not always hold adjacent numbers.
     */
    public static final int max_native_ad_banner_icon_and_text_layout = 2131624105;
    public static final int max_native_ad_banner_view = 2131624106;
    public static final int max_native_ad_leader_view = 2131624107;
    public static final int max_native_ad_media_banner_view = 2131624108;
    public static final int max_native_ad_mrec_view = 2131624110;
    public static final int max_native_ad_vertical_banner_view = 2131624113;
    public static final int max_native_ad_vertical_leader_view = 2131624114;
    public static final int max_native_ad_vertical_media_banner_view = 2131624115;
    /**
     * The twelve entries from here to 2131624150 are sparse: 2131624116 and 2131624117 are
     * followed by a jump to 2131624122 and several more jumps after it.
     */
    public static final int mbridge_bt_container = 2131624116;
    public static final int mbridge_cm_alertview = 2131624117;
    public static final int mbridge_more_offer_activity = 2131624122;
    public static final int mbridge_playercommon_player_view = 2131624130;
    public static final int mbridge_reward_activity_video_templete = 2131624131;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131624132;
    public static final int mbridge_reward_clickable_cta = 2131624133;
    public static final int mbridge_reward_endcard_h5 = 2131624137;
    public static final int mbridge_reward_endcard_native_hor = 2131624140;
    public static final int mbridge_reward_endcard_native_land = 2131624141;
    public static final int mbridge_reward_endcard_vast = 2131624142;
    public static final int mbridge_reward_videoview_item = 2131624150;
    public static final int mediation_debugger_ad_unit_detail_activity = 2131624155;
    public static final int mediation_debugger_multi_ad_activity = 2131624160;
    /**
     * The mtrl_ run is contiguous from 2131624163 through 2131624191, 29 entries, and continues
     * directly into the nac_ entries starting at 2131624192.
     */
    public static final int mtrl_alert_dialog = 2131624163;
    public static final int mtrl_alert_dialog_actions = 2131624164;
    public static final int mtrl_alert_dialog_title = 2131624165;
    public static final int mtrl_alert_select_dialog_item = 2131624166;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624167;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624168;
    public static final int mtrl_calendar_day = 2131624169;
    public static final int mtrl_calendar_day_of_week = 2131624170;
    public static final int mtrl_calendar_days_of_week = 2131624171;
    public static final int mtrl_calendar_horizontal = 2131624172;
    public static final int mtrl_calendar_month = 2131624173;
    public static final int mtrl_calendar_month_labeled = 2131624174;
    public static final int mtrl_calendar_month_navigation = 2131624175;
    public static final int mtrl_calendar_months = 2131624176;
    public static final int mtrl_calendar_vertical = 2131624177;
    public static final int mtrl_calendar_year = 2131624178;
    public static final int mtrl_layout_snackbar = 2131624179;
    public static final int mtrl_layout_snackbar_include = 2131624180;
    public static final int mtrl_navigation_rail_item = 2131624181;
    public static final int mtrl_picker_actions = 2131624182;
    public static final int mtrl_picker_dialog = 2131624183;
    public static final int mtrl_picker_fullscreen = 2131624184;
    public static final int mtrl_picker_header_dialog = 2131624185;
    public static final int mtrl_picker_header_fullscreen = 2131624186;
    public static final int mtrl_picker_header_selection_text = 2131624187;
    public static final int mtrl_picker_header_title_text = 2131624188;
    public static final int mtrl_picker_header_toggle = 2131624189;
    public static final int mtrl_picker_text_input_date = 2131624190;
    public static final int mtrl_picker_text_input_date_range = 2131624191;
    public static final int nac_activity_layout = 2131624192;
    public static final int nac_item_image_layout = 2131624193;
    public static final int nac_item_video_layout = 2131624194;
    public static final int nac_item_video_v2_layout = 2131624195;
    /**
     * The notification_ layouts start at 2131624197, one past the unlisted 2131624196. They run
     * without gaps to 2131624211, and player_count_down then takes 2131624212.
     */
    public static final int notification_action = 2131624197;
    public static final int notification_action_tombstone = 2131624198;
    public static final int notification_media_action = 2131624199;
    public static final int notification_media_cancel_action = 2131624200;
    public static final int notification_template_big_media = 2131624201;
    public static final int notification_template_big_media_custom = 2131624202;
    public static final int notification_template_big_media_narrow = 2131624203;
    public static final int notification_template_big_media_narrow_custom = 2131624204;
    public static final int notification_template_custom_big = 2131624205;
    public static final int notification_template_icon_group = 2131624206;
    public static final int notification_template_lines_media = 2131624207;
    public static final int notification_template_media = 2131624208;
    public static final int notification_template_media_custom = 2131624209;
    public static final int notification_template_part_chronometer = 2131624210;
    public static final int notification_template_part_time = 2131624211;
    public static final int player_count_down = 2131624212;
    public static final int select_dialog_item_material = 2131624216;
    public static final int select_dialog_multichoice_material = 2131624217;
    public static final int select_dialog_singlechoice_material = 2131624218;
    /**
     * The seven entries from here are contiguous, 2131624221 to 2131624227, and
     * support_simple_spinner_dropdown_item follows at 2131624228.
     */
    public static final int smaato_sdk_core_activity_internal_browser = 2131624221;
    public static final int smaato_sdk_interstitial_activity = 2131624222;
    public static final int smaato_sdk_interstitial_splash_activity = 2131624223;
    public static final int smaato_sdk_rewarded_ads_activity = 2131624224;
    public static final int smaato_sdk_richmedia_layout_closable = 2131624225;
    public static final int smaato_sdk_video_player_view = 2131624226;
    public static final int smaato_sdk_video_vast_video_player_view = 2131624227;
    public static final int support_simple_spinner_dropdown_item = 2131624228;
    /**
     * The test_ and text_view_ entries fill 2131624230 to 2131624244 without gaps. 2131624229,
     * just before them, is not listed, and 2131624244 is the highest identifier in the class.
     */
    public static final int test_action_chip = 2131624230;
    public static final int test_chip_zero_corner_radius = 2131624231;
    public static final int test_design_checkbox = 2131624232;
    public static final int test_design_radiobutton = 2131624233;
    public static final int test_navigation_bar_item_layout = 2131624234;
    public static final int test_reflow_chipgroup = 2131624235;
    public static final int test_toolbar = 2131624236;
    public static final int test_toolbar_custom_background = 2131624237;
    public static final int test_toolbar_elevation = 2131624238;
    public static final int test_toolbar_surface = 2131624239;
    public static final int text_view_with_line_height_from_appearance = 2131624240;
    public static final int text_view_with_line_height_from_layout = 2131624241;
    public static final int text_view_with_line_height_from_style = 2131624242;
    public static final int text_view_with_theme_line_height = 2131624243;
    public static final int text_view_without_line_height = 2131624244;

    /**
     * The private constructor keeps the class a static holder that is never instantiated.
     */
    private R$layout() {
    }

    static {
        // This runs once during class initialization, before other code can read the field. Java's
        // rules for blank finals require exactly one assignment here for each of the two fields.
        debugger_conifg_edit_dialog = 2131624002;
        debugger_item_config = 2131624006;
    }
}
