/*
 * Draws a view and everything inside it in grayscale when the settings service reports black mode.
 */
package cc.zenbefen.dongjia.homepage.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

public class GrayUtils {
    private static void setGrayscale(View v) {
        try {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 makes the color matrix map every color to a gray. Drawing the view
            // through a hardware layer with this paint applies the filter to all the view draws.
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            v.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Exception e) {
        }
    }

    /**
     * A null root is ignored without querying the settings service.
     */
    public static void applyGrayIfBlackMode(View root) {
        if (root != null && ServiceFactory.create(SettingService.class).isBlackMode()) {
            setGrayscale(root);
        }
    }
}
