/*
 * Holds one banner row's BannerItem list, stored as given and null until set.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

import java.util.List;

/**
 * 列表顶部的一行横幅
 */
public class HomeBannerItem {
    private List<BannerItem> items;

    public List<BannerItem> getItems() {
        return items;
    }

    public void setItems(List<BannerItem> items) {
        this.items = items;
    }
}
