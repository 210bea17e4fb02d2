/*
 * Holds the single font resource ID, which is passed to a font loader such as
 * ResourcesCompat.getFont.
 */
package com.fennolor.learn_to_draw;

/** Font resources */
public final class R$font {
  public static final int roboto_medium_numbers=0x7f090000;

  private R$font() {}
}
