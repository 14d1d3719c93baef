/*
 * Holds fixed constants for a release build; StartupReporter compares VERSION_CODE with the stored
 * app version to tell new, updated and normal starts.
 */
package cc.zenbefen.dongjia;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.zenbefen.dongjia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dongjia";
  public static final int VERSION_CODE = 52005;
  public static final String VERSION_NAME = "6.0.5";
  public static final boolean IS_BASE_APK = false;
  public static final String BASE_APK_DESCRIPTION = "I am the base apk";
  public static final String CHANNEL = "all";
  public static final String GIT_HASH = "84ed569990";
}
