/*
 * Holds a work's evaluation summary that Gson reads from JSON: two counts, the content of one
 * shown evaluation and two purchase counts of its writer. All fields are read through getters, and
 * hasOtherEvaluates is the only value derived from them.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The evaluation summary of a work (v4/item/recommend/evaluate): counts, the evaluation shown and
 * how often its writer bought the work or from the shop.
 */
public class GoodsEvaluateBean {
    /**
     * evaluateCount and otherEvaluateCount are separate values from the JSON; neither is computed
     * from the other.
     */
    @SerializedName("evaluateCount")
    private int evaluateCount;

    @SerializedName("otherEvaluateCount")
    private int otherEvaluateCount;

    @SerializedName("username")
    private String username;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("createTime")
    private long createTime;

    @SerializedName("star")
    private int star;

    @SerializedName("content")
    private String content;

    /**
     * Each picture is a MediaBean, so its width and height come along with the URL.
     */
    @SerializedName("pictures")
    private List<MediaBean> pictures;

    @SerializedName("tags")
    private List<String> tags;

    /**
     * buyGoodsNum and buyShopNum are 0 when the JSON leaves them out.
     */
    @SerializedName("buyGoodsNum")
    private int buyGoodsNum;

    @SerializedName("buyShopNum")
    private int buyShopNum;

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public int getOtherEvaluateCount() {
        return otherEvaluateCount;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }

    public List<MediaBean> getPictures() {
        return pictures;
    }

    public List<String> getTags() {
        return tags;
    }


    public int getBuyGoodsNum() {
        return buyGoodsNum;
    }

    public int getBuyShopNum() {
        return buyShopNum;
    }

    /**
     * True only when otherEvaluateCount is above zero: 3 gives true, while 0 or a negative count
     * gives false; evaluateCount plays no part.
     */
    public boolean hasOtherEvaluates() {
        return otherEvaluateCount > 0;
    }
}
