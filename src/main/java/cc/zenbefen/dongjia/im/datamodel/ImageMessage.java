/*
 * Describes an image inside a chat message: a local file path for a picture being sent, the remote
 * URL and the pixel dimensions. create builds one from a local file, fromJson parses one from a
 * message's JSON content, and copy/clone make the duplicate that ChatMessage.copy relies on.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageMessage implements Cloneable {
    /**
     * 本地图片路径
     */
    @SerializedName("localPath")
    private String localPath;

    /**
     * 线上图片地址
     */
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * 图片宽
     */
    @SerializedName("width")
    @Expose
    private int width;

    /**
     * 图片高
     */
    @SerializedName("height")
    @Expose
    private int height;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * 工厂方法，创建一个对象
     */
    public static ImageMessage create(String localPath, int width, int height) {
        // Only the local side is filled; imageUrl stays null until setImageUrl is called.
        ImageMessage imageMessage = new ImageMessage();
        imageMessage.setLocalPath(localPath);
        imageMessage.setWidth(width);
        imageMessage.setHeight(height);
        return imageMessage;
    }

    public static ImageMessage fromJson(String messageContent) {
        // A default Gson ignores @Expose, so localPath is also read from the JSON when present;
        // null input yields null.
        return new Gson().fromJson(messageContent, ImageMessage.class);
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    /**
     * A shallow clone is enough because every field is a String or an int.
     */
    public ImageMessage copy() {
        ImageMessage n = null;
        try {
            n = (ImageMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return n;
    }
}
