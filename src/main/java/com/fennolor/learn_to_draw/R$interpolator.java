/*
 * Holds IDs for interpolator resources, which AnimationUtils.loadInterpolator turns into the
 * timing curves that animations follow.
 */
package com.fennolor.learn_to_draw;

/** Interpolator resources */
public final class R$interpolator {
  /**
   * The values share the prefix 0x7f0d and count from 0x0000 to 0x000a in name order, one ID for
   * each of the 11 interpolators.
   */
  public static final int btn_checkbox_checked_mtrl_animation_interpolator_0=0x7f0d0000;
  public static final int btn_checkbox_checked_mtrl_animation_interpolator_1=0x7f0d0001;
  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0=0x7f0d0002;
  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1=0x7f0d0003;
  public static final int btn_radio_to_off_mtrl_animation_interpolator_0=0x7f0d0004;
  public static final int btn_radio_to_on_mtrl_animation_interpolator_0=0x7f0d0005;
  public static final int fast_out_slow_in=0x7f0d0006;
  public static final int mtrl_fast_out_linear_in=0x7f0d0007;
  public static final int mtrl_fast_out_slow_in=0x7f0d0008;
  public static final int mtrl_linear=0x7f0d0009;
  public static final int mtrl_linear_out_slow_in=0x7f0d000a;

  /**
   * With its only constructor private, the class cannot be instantiated outside itself.
   */
  private R$interpolator() {}
}
