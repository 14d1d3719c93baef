package cc.zenbefen.dongjia.homepage.util;

import android.content.res.Resources;

/**
 * Height of the system status bar, for pages drawn under it.
 */
public class StatusBarHelper {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
