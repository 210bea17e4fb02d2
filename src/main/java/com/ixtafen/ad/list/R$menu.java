/*
 * Holds the menu resource ID, with type byte 0x0f and entry index 1.
 */
package com.ixtafen.ad.list;

public final class R$menu {
  public static final int mediation_debugger_activity_menu = 0x7f0f0001;

  private R$menu() {
  }
}
