/*
 * Gson target holding a "banner" list of BannerBean, a "recommend" list of HotPlayBackItemBean and
 * one "video" object, each null when its key is absent.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoResponseBean {

    @SerializedName("banner")
    List<BannerBean> banner;
    /**
     * The key "recommend" fills the field named playbackItems; the annotation, not the field name,
     * must match the JSON.
     */
    @SerializedName("recommend")
    List<HotPlayBackItemBean> playbackItems;
    @SerializedName("video")
    VideoItemBean videoItem;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<HotPlayBackItemBean> getPlaybackItems() {
        return playbackItems;
    }

    public void setPlaybackItems(List<HotPlayBackItemBean> playbackItems) {
        this.playbackItems = playbackItems;
    }

    public VideoItemBean getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(VideoItemBean videoItem) {
        this.videoItem = videoItem;
    }
}
