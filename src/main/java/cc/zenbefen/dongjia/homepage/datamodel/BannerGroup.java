/*
 * Mutable wrapper around the live home's banner list; items is null until set.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 直播首页顶部的一组横幅
 */
public class BannerGroup {
    private List<BannerItem> items;

    public List<BannerItem> getItems() {
        return items;
    }

    public void setItems(List<BannerItem> items) {
        this.items = items;
    }
}
