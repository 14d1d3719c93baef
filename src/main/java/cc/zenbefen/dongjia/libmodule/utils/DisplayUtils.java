package cc.zenbefen.dongjia.libmodule.utils;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

/**
 * Display sizes of the older screens.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
