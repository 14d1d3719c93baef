/*
 * Pixel-size helpers for chat bubbles and media. getBubbleWidth widens a voice bubble in steps as
 * the clip gets longer, and scaleSize fits media dimensions within limits while keeping the aspect
 * ratio.
 */
package cc.zenbefen.dongjia.im.util;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

public class SizeUtil {

    public static int getBubbleWidth(int voiceTime) {
        int firstWidth = DensityUtils.dp2px(45.0F);
        // Each step is 1/14 of the space between the base width and half the screen, less 2 px.
        // E.g. with a 1080 px screen and a 135 px base: (540−135)/14 ≈ 28.9, giving 26 px per
        // step.
        float dp10Width = (float) (ScreenUtil.getScreenWidth() / 2 - firstWidth) / 14;
        int dp10Width2 = (int) dp10Width - 2;
        int unit = 0;

        double time = voiceTime / 1000d;
        // The duration in ms is rounded to whole seconds. Under 3 s adds no steps, 3 to 9 s adds
        // t−2 steps, and from 10 s on it is 7 plus one step per ten seconds: 5000 ms gives 3
        // steps, 10 s gives 8, and 60 s gives 13.
        int totalTime = (int) Math.round(time);
        if (totalTime < 3) {
            unit = 0;
        } else if (totalTime < 10) {
            unit = totalTime - 2;
        } else {
            unit = 7 + totalTime / 10;
        }

        return firstWidth + unit * dp10Width2;
    }

    public static int[] scaleSize(int orgWidth, int orgHeight, int largest, int smallest) {
        // Zero dimensions default to 400 so that the aspect ratio stays defined.
        int orgW = orgWidth == 0 ? 400 : orgWidth;
        int orgH = orgHeight == 0 ? 400 : orgHeight;
        int width = orgW;
        int height = orgH;
        // Scaling happens only when width exceeds largest or height exceeds smallest. Wider images
        // are pinned to largest width, and others, squares included, to smallest height. E.g.
        // 800×400 with limits 300 and 200 gives 300×150, and 400×800 gives 100×200.
        if (orgW > largest || orgH > smallest) {
            float scale = orgW / (float) orgH;
            if (scale > 1) {   // > 1 w> h
                height = (int) (largest / scale);
                width = largest;
            } else {           //        h> w
                width = (int) (smallest * scale);
                height = smallest;
            }
        }
        return new int[]{width, height};
    }

}
