/*
 * Holds the single menu resource ID; 0x7f0f0001 is package 0x7f, type 0x0f, entry 1.
 */
package com.ixtafen.glibrary.common;

public final class R$menu {
  public static final int mediation_debugger_activity_menu = 0x7f0f0001;

  private R$menu() {}
}
