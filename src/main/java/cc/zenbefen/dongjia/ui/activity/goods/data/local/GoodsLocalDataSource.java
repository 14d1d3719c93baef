/*
 * Holds the two kept goods lists in one process-wide instance, which the repository fills and
 * trims. `getGoods` returns the live list itself, so whoever holds it sees later saves and
 * removals in place.
 */
package cc.zenbefen.dongjia.ui.activity.goods.data.local;

import cc.zenbefen.dongjia.model.GoodsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods lists last loaded, one for each shelf state, kept while the app runs.
 */
public class GoodsLocalDataSource {

    private static final GoodsLocalDataSource instance = new GoodsLocalDataSource();

    private final List<GoodsItem> onShelfGoods = new ArrayList<>();
    private final List<GoodsItem> offShelfGoods = new ArrayList<>();

    public static GoodsLocalDataSource getInstance() {
        return instance;
    }

    public List<GoodsItem> getGoods(boolean onShelf) {
        return onShelf ? onShelfGoods : offShelfGoods;
    }

    /**
     * With append false the list is cleared first, so a page-1 save replaces it. A null goods list
     * then leaves the list empty rather than failing.
     */
    public void saveGoods(boolean onShelf, List<GoodsItem> goods, boolean append) {
        List<GoodsItem> list = getGoods(onShelf);
        if (!append) {
            list.clear();
        }
        if (goods != null) {
            list.addAll(goods);
        }
    }

    public void removeGoods(long id) {
        for (List<GoodsItem> list : new List[]{onShelfGoods, offShelfGoods}) {
            // Walks backwards so that removing index i does not shift the indexes still to be
            // visited. Every entry with the id is removed from both lists, duplicates included.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getId() == id) {
                    list.remove(i);
                }
            }
        }
    }
}
