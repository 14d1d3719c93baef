/*
 * Holds an image url with width, height and a jumpUrl, all read by Gson; the sizes are primitive
 * ints, so missing sizes read as 0.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfficialNotifyImage implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("jumpUrl")
    private String jumpUrl;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
