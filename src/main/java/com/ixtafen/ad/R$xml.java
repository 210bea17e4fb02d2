/*
 * Lists compile-time IDs of XML resources, which Resources.getXml returns as an XmlResourceParser
 * over the compiled XML.
 */
package com.ixtafen.ad;

public final class R$xml {
  public static final int anythink_bk_gdt_file_path = 2132148224;

  public static final int anythink_bk_sigmob_file_path = 2132148225;

  public static final int anythink_bk_tt_file_path = 2132148226;

  public static final int dummy_paths = 2132148227;

  /**
   * After dummy_paths at 2132148227 the values skip to 2132148230, then rise by 1 through
   * 2132148236.
   */
  public static final int image_share_filepaths = 2132148230;

  public static final int network_security_config = 2132148231;

  public static final int standalone_badge = 2132148232;

  public static final int standalone_badge_gravity_bottom_end = 2132148233;

  public static final int standalone_badge_gravity_bottom_start = 2132148234;

  public static final int standalone_badge_gravity_top_start = 2132148235;

  public static final int standalone_badge_offset = 2132148236;

  private R$xml() {}
}
