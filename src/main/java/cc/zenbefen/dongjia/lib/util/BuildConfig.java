package cc.zenbefen.dongjia.lib.util;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.lib.util";
  public static final String BUILD_TYPE = "release";
}
