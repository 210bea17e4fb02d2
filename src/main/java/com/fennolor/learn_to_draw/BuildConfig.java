package com.fennolor.learn_to_draw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennolor.Learn.to.draw.animal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "animal";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.1.13";
  public static final String SDKX_PLUGIN_VERSION = "1.15.2";
}
