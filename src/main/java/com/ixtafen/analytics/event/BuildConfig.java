package com.ixtafen.analytics.event;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.ixtafen.analytics.event";
  public static final String BUILD_TYPE = "release";
  public static final int EVENT_VERSION_CODE = 58;
  public static final String EVENT_VERSION_NAME = "2.1.0";
}
