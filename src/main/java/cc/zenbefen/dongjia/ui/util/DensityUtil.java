package cc.zenbefen.dongjia.ui.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * dp to pixels, and where a view sits in its window.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The view's bounds in window coordinates; the view must be laid out.
     */
    public static Rect getViewRect(Context context, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
}
