/*
 * Holds a list of AdItem entries converted from SimpleGoodsBean goods and splits it by item type:
 * entries whose type equals SimpleGoodsBean.ItemType.FLOOR are floor items, all others are goods
 * items. Both split methods filter a copy, so the held list keeps its order and contents.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import cc.zenbefen.dongjia.data.vo.homepage.AdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendItemSectionViewModel {

    List<AdItem> items = new ArrayList<>();

    public RecommendItemSectionViewModel() {
    }

    /**
     * Runs the empty constructor first, then appends the converted goods; a null list leaves items
     * empty.
     */
    public RecommendItemSectionViewModel(List<SimpleGoodsBean> list) {
        this();
        if (list != null) {
            items.addAll(AdItem.fromGoodsList(list));
        }
    }

    public List<AdItem> getItems() {
        return items;
    }

    /**
     * Returns the id of the last entry, or null when the list is null or empty.
     */
    public Long getLastItemId() {
        return items != null && !items.isEmpty() ? items.get(items.size() - 1).getItemId() : null;
    }

    /**
     * Example: items [goods A, floor F, goods B] gives [A, B] here and [F] from getFloorItems;
     * each item lands in exactly one of the two.
     */
    public List<AdItem> getGoodsItems() {
        List<AdItem> goodsItems = new ArrayList<>(items);
        Iterator<AdItem> iterator = goodsItems.listIterator();
        while (iterator.hasNext()) {
            AdItem item = iterator.next();
            if (SimpleGoodsBean.ItemType.FLOOR.get().equals(item.getItemType())) {
                iterator.remove();
            }
        }
        return goodsItems;
    }

    public List<AdItem> getFloorItems() {
        List<AdItem> floorItems = new ArrayList<>(items);
        Iterator<AdItem> iterator = floorItems.listIterator();
        while (iterator.hasNext()) {
            AdItem item = iterator.next();
            if (!SimpleGoodsBean.ItemType.FLOOR.get().equals(item.getItemType())) {
                iterator.remove();
            }
        }
        return floorItems;
    }

    public AdItem getLastItem() {
        return items != null && !items.isEmpty() ? items.get(items.size() - 1) : null;
    }

    public void setItems(List<AdItem> items) {
        this.items = items;
    }
}
