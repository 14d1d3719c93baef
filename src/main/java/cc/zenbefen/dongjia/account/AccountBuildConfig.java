/*
 * Compile-time build constants for the account module: release build type, debugging off,
 * application ID, and version name and code.
 */
package cc.zenbefen.dongjia.account;

public final class AccountBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cc.zenbefen.dongjia.account";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "6.0.5";
    public static final int VERSION_CODE = 52005;
}
