/*
 * Fixed build values for the refund package: application id, a release build with DEBUG false,
 * version name 6.0.5 and code 52005.
 */
package cc.zenbefen.dongjia.refund;

public final class RefundConstants {
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.refund";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final int VERSION_CODE = 52005;
  public static final String VERSION_NAME = "6.0.5";
}
