/*
 * Fixed build constants for the router library: a release build with debugging off.
 */
package cc.zenbefen.dongjia.lib.router;

public final class RouterBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cc.zenbefen.dongjia.lib.router";
  public static final String BUILD_TYPE = "release";
}
