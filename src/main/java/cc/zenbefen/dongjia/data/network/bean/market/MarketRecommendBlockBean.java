/*
 * Wraps the "recommends" JSON array as a list of MarketRecommendBean. The getter hands back the
 * stored list, which is null when the key was missing.
 */
package cc.zenbefen.dongjia.data.network.bean.market;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketRecommendBlockBean{
    @SerializedName("recommends")
    List<MarketRecommendBean> recommends;

    public List<MarketRecommendBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<MarketRecommendBean> recommends) {
        this.recommends = recommends;
    }
}
