package cc.zenbefen.dongjia.portal;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.portal";
  public static final String BUILD_TYPE = "release";
}
