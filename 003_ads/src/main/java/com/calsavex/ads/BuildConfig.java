package com.calsavex.ads;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calsavex.ads";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "4.4.4";
  // Fields from build type: release
  public static final String BASE_URL = "https://appsrv.adnetwork.example/srv";
  public static final boolean IS_DEBUG = false;
}
