/*
 * Fixed build constants for this module: release build type, debugging off, package name, version
 * code and version name.
 */
package cc.zenbefen.dongjia.data;

public final class AppBuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "cc.zenbefen.dongjia.data";
  public static final int VERSION_CODE = 52005;
  public static final String VERSION_NAME = "6.0.5";
}
