package cc.zenbefen.dongjia.ui;

import android.content.Context;

/**
 * Screen measures for the older image lists.
 */
public class UiUtils {

    public static class ScreenUtils {

        /**
         * Width of the screen in pixels, in the current orientation.
         */
        public static int getScrennWidth(Context context) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }
}
