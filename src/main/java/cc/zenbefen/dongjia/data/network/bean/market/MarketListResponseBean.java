/*
 * Top-level market list response. Gson fills five blocks from their JSON keys: banner, block,
 * category, hot and recommend. Any block whose key is missing stays null.
 */
package cc.zenbefen.dongjia.data.network.bean.market;

import com.google.gson.annotations.SerializedName;

public class MarketListResponseBean {
    /**
     * The fields are package-private, so code outside this package reaches them only through the
     * getters and setters below.
     */
    @SerializedName("banner")
    MarketBannerBean banner;
    @SerializedName("block")
    MarketBlockBean block;
    @SerializedName("category")
    MarketCategoryBlockBean category;
    @SerializedName("hot")
    MarketHotBlockBean hot;
    /**
     * The "recommend" key is read as one MarketRecommendBean object, not as the
     * MarketRecommendBlockBean list wrapper.
     */
    @SerializedName("recommend")
    MarketRecommendBean recommend;

    public MarketBannerBean getBanner() {
        return banner;
    }

    public void setBanner(MarketBannerBean banner) {
        this.banner = banner;
    }

    public MarketBlockBean getBlock() {
        return block;
    }

    public void setBlock(MarketBlockBean block) {
        this.block = block;
    }

    public MarketCategoryBlockBean getCategory() {
        return category;
    }

    public void setCategory(MarketCategoryBlockBean category) {
        this.category = category;
    }

    public MarketHotBlockBean getHot() {
        return hot;
    }

    public void setHot(MarketHotBlockBean hot) {
        this.hot = hot;
    }

    public MarketRecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(MarketRecommendBean recommend) {
        this.recommend = recommend;
    }
}
