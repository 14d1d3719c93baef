/*
 * Mutable wrapper around one grid group's BlockItem list.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 直播首页的一组宫格（三、五或七格）
 */
public class BlockGroup {
    private List<BlockItem> items;

    public List<BlockItem> getItems() {
        return items;
    }

    public void setItems(List<BlockItem> items) {
        this.items = items;
    }
}
