package cc.zenbefen.dongjia.lib.mediacenter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cc.zenbefen.dongjia.lib.mediacenter";
  public static final String BUILD_TYPE = "release";
}
