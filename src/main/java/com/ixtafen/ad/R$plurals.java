/*
 * Provides IDs of quantity strings that Resources.getQuantityString turns into the form matching a
 * given count.
 */
package com.ixtafen.ad;

public final class R$plurals {
  public static final int al_exo_controls_fastforward_by_amount_description = 2131820544;

  public static final int al_exo_controls_rewind_by_amount_description = 2131820545;

  public static final int mtrl_badge_content_description = 2131820546;

  private R$plurals() {}
}
