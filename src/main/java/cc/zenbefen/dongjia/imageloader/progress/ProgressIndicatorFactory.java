/*
 * Builds a ProgressIndicator whose ring stroke is fixed at RING_WIDTH_DP density-independent
 * pixels.
 */
package cc.zenbefen.dongjia.imageloader.progress;

import android.content.Context;

import cc.zenbefen.dongjia.imageloader.progress.enums.ProgressStyle;
import cc.zenbefen.dongjia.imageloader.progress.indicator.ProgressIndicator;

/**
 * 创建图片加载进度指示。Every style is drawn as a ring.
 */
public final class ProgressIndicatorFactory {

    private static final float RING_WIDTH_DP = 3f;

    private ProgressIndicatorFactory() {
    }

    public static ProgressIndicator create(Context context, ProgressStyle style) {
        // Density scales dp to pixels, e.g. 3 dp on a density 2.0 screen gives a 6 px stroke.
        return new ProgressIndicator(RING_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }
}
