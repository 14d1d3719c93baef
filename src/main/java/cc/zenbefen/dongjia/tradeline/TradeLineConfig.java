/*
 * Fixed build constants: application id, release build type, debug flag off, and the version code
 * and name.
 */
package cc.zenbefen.dongjia.tradeline;

public final class TradeLineConfig {
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.tradeline";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 52005;
  public static final String VERSION_NAME = "6.0.5";
}
