package cc.zenbefen.dongjia.hotfix;

import cc.zenbefen.dongjia.AppBuildConfig;

/**
 * The build's values that a Tinker patch replaces: the Tinker id of the build (its git hash, as in
 * the manifest's TINKER_ID) and a message that a patch may change.
 */
public class BuildInfo {

    public static String TINKER_ID = AppBuildConfig.GIT_HASH;

    public static String MESSAGE = "I am the base apk";
}
