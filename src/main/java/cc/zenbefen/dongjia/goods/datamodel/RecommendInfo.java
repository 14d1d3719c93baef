package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Why a curated work is recommended: the reason, how many recommend it and its selling points.
 */
public class RecommendInfo {
    @SerializedName("recommendReason")
    private String recommendReason;

    @SerializedName("recommendNumber")
    private int recommendNumber;

    @SerializedName("sellingPointList")
    private List<String> sellingPointList;

    public String getRecommendReason() {
        return recommendReason;
    }

    public int getRecommendNumber() {
        return recommendNumber;
    }

    public List<String> getSellingPointList() {
        return sellingPointList;
    }
}
