/*
 * Holds a video's url and cover image, read from JSON under the names url and cover.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 审核信息里的视频
 */
public class VideoData {
    @SerializedName("url")
    private String url;
    @SerializedName("cover")
    private String cover;
}
