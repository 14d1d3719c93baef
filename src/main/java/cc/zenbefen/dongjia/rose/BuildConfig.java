package cc.zenbefen.dongjia.rose;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cc.zenbefen.dongjia.rose";
  public static final String BUILD_TYPE = "release";
}
