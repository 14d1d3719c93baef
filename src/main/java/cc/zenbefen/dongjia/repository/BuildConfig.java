package cc.zenbefen.dongjia.repository;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cc.zenbefen.dongjia.repository";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 52005;
  public static final String VERSION_NAME = "6.0.5";
}
