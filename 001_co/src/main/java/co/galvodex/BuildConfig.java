package co.galvodex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
@SuppressWarnings("SpellCheckingInspection")
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "co.galvodex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "androidNative";
  public static final String SDK_VERSION = "10.1.6";
}
