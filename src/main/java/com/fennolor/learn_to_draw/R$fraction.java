/*
 * Holds IDs for fraction resources, which are read with Resources.getFraction using a base and a
 * parent base.
 */
package com.fennolor.learn_to_draw;

/** Fraction resources */
public final class R$fraction {
  public static final int ewc_width_percent=0x7f0a0000;
  public static final int ewpolicy_dialog_width_percent=0x7f0a0001;
  public static final int sdk_dialog_width_percent=0x7f0a0002;

  private R$fraction() {}
}
