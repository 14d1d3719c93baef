/*
 * Compile-time constants for the tracking package: its package name, a debug flag and the build
 * channel.
 */
package cc.zenbefen.dongjia.base.track;

public final class TrackConfig {

    public static final String packageName = "cc.zenbefen.dongjia.base.track";

    public static final boolean debug = false;

    /**
     * 代表构建类型
     */
    public static final String channel = "release";
}
