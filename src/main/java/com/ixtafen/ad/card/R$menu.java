/*
 * Holds one menu resource ID, entry 1 of type 0x0f, in a class that cannot be instantiated.
 */
package com.ixtafen.ad.card;

public final class R$menu {
  public static final int mediation_debugger_activity_menu = 0x7f0f0001;

  private R$menu() {
  }
}
