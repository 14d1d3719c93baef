/*
 * Pairs a list of RNRecommend entries with one HotCraftsman, each behind a getter and setter.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabRnRecommend {

    @SerializedName("recommends")
    List<RNRecommend> recommends;
    /**
     * The JSON key is all lower case ("hotcraftsman") while the field is camel case, and the
     * annotation links the two.
     */
    @SerializedName("hotcraftsman")
    HotCraftsman hotCraftsman;

    public TabRnRecommend() {
    }

    public TabRnRecommend(List<RNRecommend> recommends, HotCraftsman hotCraftsman) {
        this.recommends = recommends;
        this.hotCraftsman = hotCraftsman;
    }

    public List<RNRecommend> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RNRecommend> recommends) {
        this.recommends = recommends;
    }

    public HotCraftsman getHotCraftsman() {
        return hotCraftsman;
    }

    public void setHotCraftsman(HotCraftsman hotCraftsman) {
        this.hotCraftsman = hotCraftsman;
    }

}
