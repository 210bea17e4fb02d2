/*
 * Holds resource IDs for fraction resources under type byte 0x0a, and the indexing here starts at
 * 0x0001.
 */
package com.ixtafen.proxy;

public final class R$fraction {
  public static final int ewpolicy_dialog_width_percent = 0x7f0a0001;
  public static final int sdk_dialog_width_percent = 0x7f0a0002;

  private R$fraction() {}
}
