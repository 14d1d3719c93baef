package cc.zenbefen.dongjia.community;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.community";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 52005;
  public static final String VERSION_NAME = "6.0.5";
}
