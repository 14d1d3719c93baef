/*
 * Holds fixed build constants for the service module: a debug flag set off, the application id,
 * the build type, and the version code and name.
 */
package cc.zenbefen.dongjia.service;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AppBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "cc.zenbefen.dongjia.service";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 52005;

  public static final String VERSION_NAME = "6.0.5";
}
