package com.ixtafen.ad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.ixtafen.ad";
  public static final String BUILD_TYPE = "release";
  public static final String ADLIB_VERSION_NAME = "1.1.3";
  public static final int ADLIB_VERSION_CODE = 22;
}
