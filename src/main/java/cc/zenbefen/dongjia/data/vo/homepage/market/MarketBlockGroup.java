/*
 * Holds one market grid group as a MarketItem list, kept as given. This class does not check how
 * many items the list has.
 */
package cc.zenbefen.dongjia.data.vo.homepage.market;

import cc.zenbefen.dongjia.data.vo.homepage.MarketItem;

import java.util.List;

/**
 * 市场的一组宫格（两、三或四个）
 */
public class MarketBlockGroup {
    private List<MarketItem> items;

    public List<MarketItem> getItems() {
        return items;
    }

    public void setItems(List<MarketItem> items) {
        this.items = items;
    }
}
