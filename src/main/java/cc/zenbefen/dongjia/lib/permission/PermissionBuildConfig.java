/*
 * Fixed build constants for the permission library: a release build with debugging turned off.
 */
package cc.zenbefen.dongjia.lib.permission;

public final class PermissionBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cc.zenbefen.dongjia.lib.permission";
  public static final String BUILD_TYPE = "release";
}
