/*
 * Holds one recommended lot that Gson reads from JSON, with getters only.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A recommended auction lot for new users (v4/recommend/item/mouse); only status 1 is shown.
 */
public class RecommendGoodsItemBean {
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    /**
     * price is a whole-number long that is taken as sent.
     */
    @SerializedName("price")
    private long price;

    /**
     * status is only stored here; filtering on it is left to the code that reads the list.
     */
    @SerializedName("status")
    private int status;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
