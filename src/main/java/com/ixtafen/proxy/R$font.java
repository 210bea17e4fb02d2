/*
 * Holds the single font resource ID here, with type byte 0x09 and entry index zero.
 */
package com.ixtafen.proxy;

public final class R$font {
  public static final int roboto_medium_numbers = 0x7f090000;

  private R$font() {}
}
