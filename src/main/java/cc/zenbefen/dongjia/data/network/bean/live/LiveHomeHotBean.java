/*
 * Top-level hot-live home response. Gson fills three lists from their keys: banners, feed sections
 * and foreshow entries. Any list whose key is missing stays null.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveHomeHotBean {

    @SerializedName("banner")
    public List<LiveHomeHotBannerBean> banner;
    @SerializedName("feeds")
    public List<LiveHomeHotFeedsBean> feeds;
    @SerializedName("foreshow")
    public List<LiveHomeHotForeshowBean> foreshow;

    public List<LiveHomeHotBannerBean> getBanner() {
        return banner;
    }

    /**
     * Each setter stores the list reference as given and returns this, so calls chain, e.g. new
     * LiveHomeHotBean().setBanner(b).setFeeds(f).setForeshow(s).
     */
    public LiveHomeHotBean setBanner(List<LiveHomeHotBannerBean> banner) {
        this.banner = banner;
        return  this;
    }

    public List<LiveHomeHotFeedsBean> getFeeds() {
        return feeds;
    }

    public LiveHomeHotBean setFeeds(List<LiveHomeHotFeedsBean> feeds) {
        this.feeds = feeds;
        return  this;
    }

    public List<LiveHomeHotForeshowBean> getForeshow() {
        return foreshow;
    }

    public LiveHomeHotBean setForeshow(List<LiveHomeHotForeshowBean> foreshow) {
        this.foreshow = foreshow;
        return  this;
    }


}
