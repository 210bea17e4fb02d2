/*
 * Holds the int ID of the one menu resource, 2131689473.
 */
package com.ixtafen.policy;

public final class R$menu {
  public static final int mediation_debugger_activity_menu = 2131689473;

  private R$menu() {
  }
}
