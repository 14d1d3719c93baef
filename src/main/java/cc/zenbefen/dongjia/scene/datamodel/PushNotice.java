/*
 * Holds a push notice bound by Gson: a notify flag and an optional image described by URL and
 * pixel size in the nested PushImage type.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class PushNotice {

    /**
     * A missing "notify" key leaves the flag false. A missing "image" key leaves image null, so
     * callers must check it before reading its url or size.
     */
    @SerializedName("notify")
    private boolean notify;
    @SerializedName("image")
    private PushImage image;

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setImage(PushImage image) {
        this.image = image;
    }

    public PushImage getImage() {
        return image;
    }


    /**
     * PushImage keeps width and height as received; both read 0 when their keys are absent.
     */
    public static class PushImage {

        @SerializedName("url")
        private String url;
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;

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
}
