/*
 * Holds one plurals resource ID, entry 2 of type 0x11, in a class that cannot be instantiated.
 */
package com.ixtafen.ad.card;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f110002;

  private R$plurals() {
  }
}
