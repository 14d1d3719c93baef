package cc.zenbefen.dongjia.imageloadernew;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.imageloadernew";
  public static final String BUILD_TYPE = "release";
}
