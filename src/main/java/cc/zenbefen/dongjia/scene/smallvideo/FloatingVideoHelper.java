/*
 * Static shortcuts that forward floating-video checks to the FloatingVideoController instance from
 * getInstance, passing the caller's Context through unchanged.
 */
package cc.zenbefen.dongjia.scene.smallvideo;

import android.content.Context;

import cc.zenbefen.dongjia.scene.smallvideo.controller.FloatingVideoController;

public class FloatingVideoHelper {

    public static boolean canShowFloatingVideo(Context context) {
        return FloatingVideoController.getInstance().canShowFloatingVideo(context);
    }

    public static boolean isFloatingVideoActive(Context context) {
        return FloatingVideoController.getInstance().isFloatingVideoActive(context);
    }

}
