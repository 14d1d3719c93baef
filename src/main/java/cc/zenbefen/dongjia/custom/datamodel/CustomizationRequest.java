/*
 * Outgoing progress entry built through setters: the request id, a text content and lists of
 * CustomPhoto and CustomVideo, each written under its annotated key.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 匠人上传的一次定制进度
 */
public class CustomizationRequest implements Serializable {
    /**
     * A primitive, so an instance whose id was never set still carries 0 rather than being absent.
     */
    @SerializedName("customizationId")
    private long customizationId;
    @SerializedName("content")
    private String content;
    /**
     * Typed as CustomPhoto, which adds nothing to CustomImage, so each element has url, width and
     * height.
     */
    @SerializedName("photos")
    private List<CustomPhoto> photos;
    @SerializedName("videos")
    private List<CustomVideo> videos;

    public long getCustomizationId() {
        return customizationId;
    }

    public void setCustomizationId(long customizationId) {
        this.customizationId = customizationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CustomPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<CustomPhoto> photos) {
        this.photos = photos;
    }

    public List<CustomVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<CustomVideo> videos) {
        this.videos = videos;
    }
}
