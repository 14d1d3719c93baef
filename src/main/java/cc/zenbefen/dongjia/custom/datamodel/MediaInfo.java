/*
 * Mutable pair of image and video lists; CustomDetailInfo reads one from its media key and
 * CustomizationData both reads and sets one, so the same shape serves parsing and sending.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 报价附带的设计图和视频
 */
public class MediaInfo implements Serializable {
    @SerializedName("images")
    private List<CustomImage> images;
    @SerializedName("videos")
    private List<CustomVideo> videos;

    public List<CustomImage> getImages() {
        return images;
    }

    public void setImages(List<CustomImage> images) {
        this.images = images;
    }

    public List<CustomVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<CustomVideo> videos) {
        this.videos = videos;
    }
}
