package tv.belsario.config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "tv.belsario.config";
  public static final String BUILD_TYPE = "debug";
}
