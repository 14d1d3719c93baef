/*
 * Holds the card's HotPlayBackItem list exactly as passed to the setter; it is null until set.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

import java.util.List;

/**
 * 热门回放卡片：若干回放与“查看更多”
 */
public class HotPlayBackCard {
    private List<HotPlayBackItem> items;

    public List<HotPlayBackItem> getItems() {
        return items;
    }

    public void setItems(List<HotPlayBackItem> items) {
        this.items = items;
    }
}
