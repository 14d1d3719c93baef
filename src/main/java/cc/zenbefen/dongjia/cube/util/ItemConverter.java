package cc.zenbefen.dongjia.cube.util;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.cube.model.AuctionStatisticBean;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

/**
 * Prepares server floors for the adapters: floors without a type are dropped, and the auction
 * statistic floor gets its data parsed into the item.
 */
public final class ItemConverter {

    public static final String TYPE_AUCTION_STATISTIC = "floorAuctionStatistic";

    private ItemConverter() {
    }

    /**
     * Converts in place and returns the same item.
     */
    public static <T extends CubeItem> T convert(T item) {
        if (item instanceof CubeItemModelNew && TYPE_AUCTION_STATISTIC.equals(item.getType())) {
            CubeItemModelNew model = (CubeItemModelNew) item;
            if (model.getAuctionStatistic() == null) {
                model.setAuctionStatistic(item.<AuctionStatisticBean>getDataAs(AuctionStatisticBean.class));
            }
        }
        return item;
    }

    /**
     * A new list; a null list gives an empty one.
     */
    public static <T extends CubeItem> List<T> convert(List<T> items) {
        List<T> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (T item : items) {
            if (item == null || EmptyUtils.isEmpty3(item.getType())) {
                continue;
            }
            result.add(convert(item));
        }
        return result;
    }

    public static List<Object> convertList(List<? extends CubeItem> items) {
        return new ArrayList<Object>(convert(new ArrayList<CubeItem>(items == null ? new ArrayList<CubeItem>() : items)));
    }
}
