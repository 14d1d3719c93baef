/*
 * Fixed build constants for the database module: release type, debugging off, package name, and
 * version code and name.
 */
package cc.zenbefen.dongjia.database;

public final class DatabaseBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "cc.zenbefen.dongjia.database";
    public static final int VERSION_CODE = 52005;
    public static final String VERSION_NAME = "6.0.5";
}
