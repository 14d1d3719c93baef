/*
 * Serializable Gson pair of a video URL and its MediaBean cover; the setters let code build or
 * change one after parsing, and Serializable lets it be passed as an Intent extra.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A work's video: its URL and its cover picture.
 */
public class VideoBean2 implements Serializable {
    @SerializedName("url")
    private String url;

    @SerializedName("cover")
    private MediaBean cover;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MediaBean getCover() {
        return cover;
    }

    public void setCover(MediaBean cover) {
        this.cover = cover;
    }
}
