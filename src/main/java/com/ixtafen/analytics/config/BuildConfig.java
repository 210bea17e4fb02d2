package com.ixtafen.analytics.config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.ixtafen.analytics.config";
  public static final String BUILD_TYPE = "release";
  public static final int CONFIG_VERSION_CODE = 64;
  public static final String CONFIG_VERSION_NAME = "2.1.2";
}
