/*
 * Holds constants for the message module's release build: application ID, build type, a false
 * debug flag, and version code and name.
 */
package cc.zenbefen.dongjia.usermessage;

public final class MessageModuleConfig {
  // Fields from build type: release
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.usermessage";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 52005;

  public static final String VERSION_NAME = "6.0.5";
}
