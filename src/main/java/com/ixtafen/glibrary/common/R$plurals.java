/*
 * Holds one plurals resource ID, 0x7f110002, which is package 0x7f, type 0x11, entry 2.
 */
package com.ixtafen.glibrary.common;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f110002;

  private R$plurals() {}
}
