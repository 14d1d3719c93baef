/*
 * Build constants for the upload module: release build type with DEBUG off.
 */
package cc.zenbefen.dongjia.lib.upload;

public final class UploadConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.lib.upload";
  public static final String BUILD_TYPE = "release";
}
