/*
 * Converts the dp radius to pixels once, installs an outline provider that rounds the view's
 * current bounds, and turns on outline clipping. Every other public method here just passes
 * through to setRoundCorner.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a rounded rectangle; the radius is in dp.
 */
public class RoundCornerHelper {

    public static void setRoundCorner(final View view, float radiusDp) {
        // Density is read once, so a radius of 8 dp on a density-3 screen stays 24 pixels for the
        // life of this provider.
        final float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Width and height are read each time the outline is built, so the rounding
                // follows the view's size at that moment.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static void roundCorners(View view, float radiusDp) {
        setRoundCorner(view, radiusDp);
    }

    public static void setCornerRadius(View view, float radiusDp) {
        setRoundCorner(view, radiusDp);
    }

    public static void applyCornerRadius(View view, float radiusDp) {
        setRoundCorner(view, radiusDp);
    }

    public static void setRadius(View view, float radiusDp) {
        setRoundCorner(view, radiusDp);
    }

    public static void applyRadius(View view, float radiusDp) {
        setRoundCorner(view, radiusDp);
    }

    public static void apply(View view, float radiusDp) {
        setRoundCorner(view, radiusDp);
    }
}
