/*
 * Gives compile-time int IDs for five mipmap images, usable wherever Android takes a drawable
 * resource ID.
 */
package com.ixtafen.ad;

public final class R$mipmap {
  public static final int close = 2131755008;

  public static final int mute = 2131755010;

  public static final int replay = 2131755011;

  public static final int skip = 2131755012;

  public static final int unmute = 2131755013;

  private R$mipmap() {}
}
