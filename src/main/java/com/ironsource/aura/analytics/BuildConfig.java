package com.ironsource.aura.analytics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.ironsource.aura.analytics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 301002;
  public static final String VERSION_NAME = "3.1.0.2";
  public static final boolean IS_SUPER_DEV_MODE = false;
  // Fields from build type: release
  public static final String DEFAULT_URL = "http://track.analytics.example";
  public static final String DEFAULT_BULK_URL = "http://track.analytics.example/bulk";
  // Fields from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.ironsource.aura.analytics";
}
