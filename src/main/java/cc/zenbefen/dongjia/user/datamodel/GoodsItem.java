/*
 * Read-only Gson model of a goods list row: id, cover, title, price and promotionPrice, a list of
 * GoodsTag promotion briefs, saleType, and the crowdfunding paid number and progress. collectCount
 * is a String here, unlike the int in Goods and ItemBrief, so the server's text is kept as sent.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsItem implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    /**
     * Null, not an empty list, when the key is missing.
     */
    @SerializedName("promotionBriefList")
    private List<GoodsTag> promotionBriefList;

    @SerializedName("promotionPrice")
    private long promotionPrice;

    @SerializedName("price")
    private long price;

    /**
     * Null when absent; callers wanting a number must parse it themselves.
     */
    @SerializedName("collectCount")
    private String collectCount;

    @SerializedName("saleType")
    private int saleType;

    @SerializedName("crowdFundingPaidNumber")
    private int crowdFundingPaidNumber;

    /**
     * Stored as the int sent; no range is enforced here.
     */
    @SerializedName("crowdFundingProgress")
    private int crowdFundingProgress;

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public List<GoodsTag> getPromotionBriefList() {
        return promotionBriefList;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public long getPrice() {
        return price;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getCrowdFundingPaidNumber() {
        return crowdFundingPaidNumber;
    }

    public int getCrowdFundingProgress() {
        return crowdFundingProgress;
    }
}
