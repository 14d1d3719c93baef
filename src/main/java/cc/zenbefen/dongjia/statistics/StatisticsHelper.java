package cc.zenbefen.dongjia.statistics;

import android.content.Context;

import cc.zenbefen.dongjia.rose.EventTracker;

/**
 * Statistics events of the older publishing screens.
 */
public class StatisticsHelper {

    /**
     * Goods pid were saved from the goods editor; status says whether they were on shelf.
     */
    public static void onGoodsModified(Context context, String pid, int status) {
        EventTracker.create().trackTrigger("goods_modified").addProperty("pid", pid)
                .addProperty("status", status).send();
    }
}
