/*
 * Immutable pairing of a banner list with a type code. Both are fixed by the constructor, and the
 * list reference is stored as given.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 一组横幅：type 1 为类目横幅，0 为活动横幅
 */
public class BannerList {

    private final List<BannerItem> items;

    private final int type;

    public BannerList(List<BannerItem> items, int type) {
        this.items = items;
        this.type = type;
    }

    public List<BannerItem> getItems() {
        return items;
    }

    public int getType() {
        return type;
    }
}
