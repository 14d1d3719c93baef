/*
 * Gson-mapped video entry: a video string plus a cover image described by its URL, width and
 * height. The string getters return an empty string instead of null, so callers can use them
 * without null checks. getCover can still return null when the JSON carries no cover. It is the
 * element type of the videos list in SubmitCustomParam.Materials.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自定义视频
 */
public class CustomVideo implements Serializable {
    /**
     * video : string
     * cover : {"mediaUrl":"string","width":0,"height":0}
     */
    @SerializedName("video")
    private String video;
    @SerializedName("cover")
    private VideoCover cover;

    public String getVideo() {
        // The substitution happens only in the getter; the field itself stays null.
        return video == null ? "" : video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public VideoCover getCover() {
        return cover;
    }

    public void setCover(VideoCover cover) {
        this.cover = cover;
    }

    public static class VideoCover implements Serializable {
        /**
         * mediaUrl : string
         * width : 0
         * height : 0
         */

        @SerializedName("mediaUrl")
        private String mediaUrl;
        /**
         * Width and height stay 0 when the JSON omits them.
         */
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;

        public String getMediaUrl() {
            return mediaUrl == null ? "" : mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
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
