/*
 * Describes one image: create records a local path with its width and height, and setImageUrl
 * fills the url afterwards. localPath has no @Expose while imageUrl, width and height do, so a
 * Gson built with excludeFieldsWithoutExposeAnnotation reads and writes only those three, while a
 * default Gson handles all four.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    @SerializedName("localPath")
    private String localPath;


    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getLocalPath() {
        return localPath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Expose
    @SerializedName("width")
    private int width;


    @Expose
    @SerializedName("height")
    private int height;

    /**
     * An image still on the device; imageUrl is set once it is uploaded.
     */
    public static ImageInfo create(String localPath, int width, int height) {
        ImageInfo info = new ImageInfo();
        info.localPath = localPath;
        info.width = width;
        info.height = height;
        return info;
    }
}
