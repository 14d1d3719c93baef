package cc.zenbefen.dongjia.scene;

public final class BuildConfig {
  public static final boolean IS_DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.scene";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 52005;
  public static final String VERSION_NAME = "6.0.5";
  public static final boolean IS_TEST = false;
}
