/*
 * Holds the pull addresses of a live stream as Gson reads them from JSON, where the four @Expose
 * fields map to keys of the same names. The full constructor fills all four, and isFlv reports
 * whether a non-empty flv address is present.
 */
package cc.zenbefen.dongjia.video;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 直播拉流地址
 */
public class LivePullUrlBean {

    @Expose
    @SerializedName("rtmpUrl")
    private String rtmpUrl;

    @Expose
    @SerializedName("flvUrl")
    private String flvUrl;

    @Expose
    @SerializedName("hlsUrl")
    private String hlsUrl;

    @Expose
    @SerializedName("webRtcUrl")
    private String webRtcUrl;

    public LivePullUrlBean() {
    }

    public LivePullUrlBean(String rtmpUrl, String flvUrl, String hlsUrl, String webRtcUrl) {
        this.rtmpUrl = rtmpUrl;
        this.flvUrl = flvUrl;
        this.hlsUrl = hlsUrl;
        this.webRtcUrl = webRtcUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getFlvUrl() {
        return flvUrl;
    }

    /**
     * 优先使用 flv 地址
     */
    boolean isFlv() {
        return !TextUtils.isEmpty(flvUrl);
    }
}
