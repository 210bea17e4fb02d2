/*
 * Maps each animation resource name to an int ID that Android resource calls take, so code passes
 * a field such as R$anim.abc_fade_in wherever an anim resource is expected. The class holds only
 * public static final int constants and a private constructor, so it has no state and needs no
 * call order. Because each field is a compile-time constant, javac copies its value into every
 * class that reads it, and a changed value reaches those callers only when they are recompiled.
 */
package com.fennolor.learn_to_draw;

/** Anim resources */
public final class R$anim {
  /**
   * Every value shares the upper bits 0x7f01, and the low bits count up by one per entry in
   * alphabetical name order, from 0x0000 here to 0x0034 at tt_text_animation_y_out. That makes 53
   * distinct IDs with none repeated inside the class. Each value is an identifier to hand to a
   * loader such as AnimationUtils.loadAnimation, not an animation or a duration itself.
   */
  public static final int abc_fade_in=0x7f010000;
  public static final int abc_fade_out=0x7f010001;
  public static final int abc_grow_fade_in_from_bottom=0x7f010002;
  public static final int abc_popup_enter=0x7f010003;
  public static final int abc_popup_exit=0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom=0x7f010005;
  public static final int abc_slide_in_bottom=0x7f010006;
  public static final int abc_slide_in_top=0x7f010007;
  public static final int abc_slide_out_bottom=0x7f010008;
  public static final int abc_slide_out_top=0x7f010009;
  public static final int abc_tooltip_enter=0x7f01000a;
  public static final int abc_tooltip_exit=0x7f01000b;
  public static final int activity_enter_of_in=0x7f01000c;
  public static final int activity_enter_of_out=0x7f01000d;
  public static final int activity_exit_of_in=0x7f01000e;
  public static final int activity_exit_of_out=0x7f01000f;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation=0x7f010010;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation=0x7f010011;
  public static final int btn_checkbox_to_checked_icon_null_animation=0x7f010012;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=0x7f010013;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation=0x7f010014;
  public static final int btn_checkbox_to_unchecked_icon_null_animation=0x7f010015;
  public static final int btn_radio_to_off_mtrl_dot_group_animation=0x7f010016;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation=0x7f010017;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=0x7f010018;
  public static final int btn_radio_to_on_mtrl_dot_group_animation=0x7f010019;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation=0x7f01001a;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=0x7f01001b;
  public static final int design_bottom_sheet_slide_in=0x7f01001c;
  public static final int design_bottom_sheet_slide_out=0x7f01001d;
  public static final int design_snackbar_in=0x7f01001e;
  public static final int design_snackbar_out=0x7f01001f;
  public static final int ewc_overshot=0x7f010020;
  public static final int ewc_zoom_in=0x7f010021;
  public static final int fragment_fast_out_extra_slow_in=0x7f010022;
  public static final int mbridge_reward_activity_open=0x7f010023;
  public static final int mbridge_reward_activity_stay=0x7f010024;
  public static final int mtrl_bottom_sheet_slide_in=0x7f010025;
  public static final int mtrl_bottom_sheet_slide_out=0x7f010026;
  public static final int mtrl_card_lowers_interpolator=0x7f010027;
  public static final int popup_enter=0x7f010028;
  public static final int popup_exit=0x7f010029;
  public static final int start_to_main_enter=0x7f01002a;
  public static final int start_to_main_exit=0x7f01002b;
  public static final int toolbar_in=0x7f01002c;
  public static final int toolbar_out=0x7f01002d;
  public static final int tt_dislike_animation_dismiss=0x7f01002e;
  public static final int tt_dislike_animation_show=0x7f01002f;
  public static final int tt_fade_out=0x7f010030;
  public static final int tt_loading_two_icon_scale=0x7f010031;
  public static final int tt_text_animation_x_in=0x7f010032;
  public static final int tt_text_animation_y_in=0x7f010033;
  public static final int tt_text_animation_y_out=0x7f010034;

  /**
   * The only constructor is private, so the class cannot be instantiated from outside and serves
   * purely as a namespace for the constants above.
   */
  private R$anim() {}
}
