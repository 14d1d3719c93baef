/*
 * Build constants for this module: package name, build type, debug flag and version values, all
 * compile-time constants.
 */
package cc.zenbefen.dongjia.djshare;

public final class ShareConfig {
  public static final String PACKAGE_NAME = "cc.zenbefen.dongjia.djshare";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 52005;
  public static final String VERSION_NAME = "6.0.5";
}
