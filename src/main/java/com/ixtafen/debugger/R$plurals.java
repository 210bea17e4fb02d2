/*
 * Holds one plurals identifier constant in a final class that cannot be instantiated.
 */
package com.ixtafen.debugger;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f110002;

  private R$plurals() {
  }
}
