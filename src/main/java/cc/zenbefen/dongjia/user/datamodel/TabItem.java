package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The tab bar of the seller's goods page: the selected tab (0 goods, 1 auctions) and the selected
 * sort (0 none, 1 newest, 2 price down, 3 price up, 4 hottest).
 */
public class TabItem implements Serializable {

    @SerializedName("tab")
    private int tab;

    @SerializedName("filter")
    private int filter;

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }
}
