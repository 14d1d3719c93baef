/*
 * Compile-time constants for the push module's build, marking it a release with debugging off and
 * recording its version.
 */
package cc.zenbefen.dongjia.push;

public final class PushBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cc.zenbefen.dongjia.push";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "6.0.5";
    public static final int VERSION_CODE = 52005;
}
