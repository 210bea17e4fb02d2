/*
 * Holds the int ID of the one plurals resource, 2131820546.
 */
package com.ixtafen.policy;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131820546;

  private R$plurals() {
  }
}
