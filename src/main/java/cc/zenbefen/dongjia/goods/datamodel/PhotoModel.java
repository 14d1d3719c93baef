/*
 * Holds a picture while a work is being published, filled through setters or by Gson, and
 * Serializable so it can be passed as a whole. All four fields start empty: the strings null and
 * the sizes 0.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A picture of a work being published: the local file picked and, once uploaded, its URL and size.
 */
public class PhotoModel implements Serializable {

    @SerializedName("localPath")
    private String localPath;

    /**
     * url stays null until setUrl is called or the JSON supplies it, so a null url means no URL
     * has been set yet.
     */
    @SerializedName("url")
    private String url;

    /**
     * width and height stay 0 until set, so they should not be used as a size before that.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
