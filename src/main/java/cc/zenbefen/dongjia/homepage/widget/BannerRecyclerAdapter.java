/*
 * Feeds banner entries to a MultiTypeAdapter as an endless sequence: a non-empty list reports
 * Integer.MAX_VALUE entries, and each position wraps onto the real list.
 */
package cc.zenbefen.dongjia.homepage.widget;

import cc.zenbefen.dongjia.homepage.datamodel.BannerItem;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerRecyclerAdapter extends MultiTypeAdapter {

    private List<BannerItem> items = new ArrayList<>();

    @Override
    public Object getItem(int i) {
        // The position wraps around the list, so with 3 banners, position 4 gives index 1.
        return items.get(i % items.size());
    }

    public void setItems(List<BannerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return items == null || items.size() == 0 ? 0 : Integer.MAX_VALUE;
    }
}
