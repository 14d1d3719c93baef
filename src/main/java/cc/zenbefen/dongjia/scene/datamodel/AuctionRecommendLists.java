/*
 * Carries two lists of strings that Gson reads from the auction and recommend JSON keys; a key
 * missing from the JSON leaves its list null, and the getters return the stored list itself, not a
 * copy.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuctionRecommendLists {

    @SerializedName("auction")
    private List<String> auction;
    @SerializedName("recommend")
    private List<String> recommend;

    public List<String> getAuction() {
        return auction;
    }

    public void setAuction(List<String> auction) {
        this.auction = auction;
    }

    public List<String> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<String> recommend) {
        this.recommend = recommend;
    }

}
