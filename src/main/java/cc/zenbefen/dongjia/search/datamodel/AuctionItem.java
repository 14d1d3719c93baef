/*
 * Adds a single boolean to the shared search-result fields; Gson fills it from the JSON key
 * reminded.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 拍卖搜索结果的一项，带用户是否已设开拍提醒。
 */
public class AuctionItem extends SearchResultItem {
    @SerializedName("reminded")
    private boolean reminded;

    public boolean isReminded() {
        return reminded;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }
}
