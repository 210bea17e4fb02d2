/*
 * Holds one menu identifier constant in a final class that cannot be instantiated.
 */
package com.ixtafen.debugger;

public final class R$menu {
  public static final int mediation_debugger_activity_menu = 0x7f0f0001;

  private R$menu() {
  }
}
