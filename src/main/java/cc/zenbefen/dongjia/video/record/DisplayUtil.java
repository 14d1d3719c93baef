/*
 * Fills a new Point with the pixel width and height of the activity's default display.
 */
package cc.zenbefen.dongjia.video.record;

import android.app.Activity;
import android.graphics.Point;

/**
 * Screen size of the recorder.
 */
public class DisplayUtil {

    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
