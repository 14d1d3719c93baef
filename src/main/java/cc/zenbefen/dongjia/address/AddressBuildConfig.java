/*
 * Build-time constants for the address module: a release build with debugging off, plus its
 * application id and version.
 */
package cc.zenbefen.dongjia.address;

public final class AddressBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.address";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.0.5";
  public static final int VERSION_CODE = 52005;
}
