/*
 * Maps the playback address and frame size of a course's audio or video. width and height stay 0
 * when the response omits them, so check them before dividing by them.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 课程音视频播放地址
 */
public class CoursesMediaUrlModel {

    @Expose
    @SerializedName("mediaUrl")
    private String mediaUrl = "";

    @Expose
    @SerializedName("width")
    private int width;

    @Expose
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
