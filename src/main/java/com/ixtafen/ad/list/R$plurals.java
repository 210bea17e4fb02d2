/*
 * Holds one plurals resource ID, with type byte 0x11 and entry index 2.
 */
package com.ixtafen.ad.list;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f110002;

  private R$plurals() {
  }
}
