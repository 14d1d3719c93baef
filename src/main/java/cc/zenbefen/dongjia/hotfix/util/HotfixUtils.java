package cc.zenbefen.dongjia.hotfix.util;

/**
 * Hot-fix state shared with the patch handling: whether the app is in the background (a patch can
 * then be applied by restarting it).
 */
public class HotfixUtils {

    private static boolean background = false;

    public static void setBackground(boolean back) {
        background = back;
    }
}
