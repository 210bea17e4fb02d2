/*
 * Holds the menu resource IDs that MenuInflater.inflate accepts, as compile-time constants.
 */
package com.ixtafen.ad;

public final class R$menu {
  public static final int creative_debugger_displayed_ad_activity_menu = 2131689472;

  public static final int mediation_debugger_activity_menu = 2131689473;

  private R$menu() {}
}
