/*
 * Gson wrapper around the "bannerResources" array of BannerBean; HomepageRecommendBean holds it
 * under "banner", so the banners sit one level below that key.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomepageBannerBean {

    @SerializedName("bannerResources")
    private List<BannerBean> bannerResources;

    public List<BannerBean> getBannerResources() {
        return bannerResources;
    }

    public void setBannerResources(List<BannerBean> bannerResources) {
        this.bannerResources = bannerResources;
    }
}
