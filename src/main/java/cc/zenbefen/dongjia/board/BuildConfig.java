package cc.zenbefen.dongjia.board;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.board";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 52005;
  public static final String VERSION_NAME = "6.0.5";
}
