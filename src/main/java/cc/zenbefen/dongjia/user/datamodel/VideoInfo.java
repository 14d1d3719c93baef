/*
 * Holds one video on both sides of an upload: the local file and cover paths from the device, the
 * uploaded cover and video URLs, and the size, width, height and duration. create fills the local
 * side, and the two setters fill in the remote URLs afterwards. Only the local paths have getters.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    @SerializedName("localCoverUrl")
    private String localCoverUrl;

    @SerializedName("localVideoUrl")
    private String localVideoUrl;


    @Expose
    @SerializedName("coverUrl")
    private String coverUrl;


    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    public String getLocalCoverUrl() {
        return localCoverUrl;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Expose
    @SerializedName("size")
    private long size;


    @Expose
    @SerializedName("width")
    private int width;


    @Expose
    @SerializedName("height")
    private int height;


    @Expose
    @SerializedName("duration")
    private int duration;

    /**
     * A video still on the device; coverUrl and videoUrl are set once they are uploaded.
     */
    public static VideoInfo create(String localVideoUrl, String localCoverUrl, long size, int width, int height, int duration) {
        // coverUrl and videoUrl stay null until their setters run.
        VideoInfo info = new VideoInfo();
        info.localVideoUrl = localVideoUrl;
        info.localCoverUrl = localCoverUrl;
        info.size = size;
        info.width = width;
        info.height = height;
        info.duration = duration;
        return info;
    }
}
