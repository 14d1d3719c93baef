package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Cover picture of a rights package, with its size in pixels (0 when unknown).
 */
public class MediaInfo implements Serializable {

    @SerializedName("mediaUrl")
    private String mediaUrl;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
