/*
 * Maps each integer resource name to a fixed int ID, so other code can pass the name rather than
 * the number to resource lookups such as Resources.getInteger. Every field is a static final int
 * set from a literal, so the compiler copies its value into each class that reads it. A caller
 * compiled against an earlier value keeps that number until it is rebuilt, and the fields can
 * serve as switch case labels.
 */
package com.ixtafen.policy;

public final class R$integer {
  public static final int abc_config_activityDefaultDur = 2131492864;

  /**
   * IDs rise down the list but not always by one: abc_config_activityShortDur is 2131492865 while
   * the next field is 2131492868, so never derive one ID by adding to another.
   */
  public static final int abc_config_activityShortDur = 2131492865;

  public static final int app_bar_elevation_anim_duration = 2131492868;

  public static final int bottom_sheet_slide_duration = 2131492869;

  public static final int cancel_button_image_alpha = 2131492870;

  public static final int config_tooltipAnimTime = 2131492871;

  public static final int design_snackbar_text_max_lines = 2131492872;

  public static final int design_tab_indicator_anim_duration_ms = 2131492873;

  public static final int dummy_integer = 2131492874;

  public static final int google_play_services_version = 2131492875;

  public static final int hide_password_duration = 2131492876;

  public static final int ia_ib_button_size_dp = 2131492877;

  public static final int ia_ib_toolbar_height_dp = 2131492878;

  public static final int material_motion_duration_long_1 = 2131492879;

  public static final int material_motion_duration_long_2 = 2131492880;

  public static final int material_motion_duration_medium_1 = 2131492881;

  public static final int material_motion_duration_medium_2 = 2131492882;

  public static final int material_motion_duration_short_1 = 2131492883;

  public static final int material_motion_duration_short_2 = 2131492884;

  public static final int material_motion_path = 2131492885;

  public static final int mtrl_badge_max_character_count = 2131492886;

  public static final int mtrl_btn_anim_delay_ms = 2131492887;

  public static final int mtrl_btn_anim_duration_ms = 2131492888;

  public static final int mtrl_calendar_header_orientation = 2131492889;

  public static final int mtrl_calendar_selection_text_lines = 2131492890;

  public static final int mtrl_calendar_year_selector_span = 2131492891;

  public static final int mtrl_card_anim_delay_ms = 2131492892;

  public static final int mtrl_card_anim_duration_ms = 2131492893;

  public static final int mtrl_chip_anim_duration = 2131492894;

  public static final int mtrl_tab_indicator_anim_duration_ms = 2131492895;

  public static final int show_password_duration = 2131492896;

  public static final int status_bar_notification_info_maxnum = 2131492897;

  public static final int tt_video_progress_max = 2131492899;

  /**
   * Together with the final class, this private constructor means the class is never instantiated
   * or extended; read its fields statically.
   */
  private R$integer() {
  }
}
