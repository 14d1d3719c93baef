package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The activity a curated work takes part in.
 */
public class AddressInfo {
    @SerializedName("recommendInfo")
    private RecommendInfo recommendInfo;

    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }
}
