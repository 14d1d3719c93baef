/*
 * Adds timed carousel settings on top of BoxStyle: a play interval, an indicator flag and colors,
 * and looping and autoplay flags, all bound to JSON keys by Gson. The fields and defaults match
 * TimedPlaybackConfig one for one. The indicator color getters map null or empty to transparent
 * #00FFFFFF, and the rest return their fields as stored.
 */
package cc.zenbefen.dongjia.cube.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 定时播放器配置
 */

public class TimedCarouselConfig extends BoxStyle {

    /**
     * There is no initializer, so the interval is 0 when the key is absent, and no range check is
     * applied.
     */
    @Expose
    @SerializedName("playInterval")
    private int playInterval;

    @Expose
    @SerializedName("hasIndicator")
    private boolean hasIndicator = false;

    /**
     * The default color is #FF4081 and the active color is #CCCCCC.
     */
    @Expose
    @SerializedName("indicatorDefaultColor")
    private String indicatorDefaultColor = "#FF4081";

    @Expose
    @SerializedName("indicatorActiveColor")
    private String indicatorActiveColor = "#CCCCCC";

    /**
     * Looping and autoplay are set to false explicitly, which is also Java's default for boolean.
     */
    @Expose
    @SerializedName("infiniteScroll")
    private boolean infiniteScroll = false;

    @Expose
    @SerializedName("autoPlay")
    private boolean autoPlay = false;

    public boolean isHasIndicator() {
        return hasIndicator;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    public String getIndicatorDefaultColor() {
        // For example, "" or null returns #00FFFFFF, while an absent key keeps #FF4081.
        return TextUtils.isEmpty(indicatorDefaultColor) ? "#00FFFFFF" : indicatorDefaultColor;
    }

    public void setIndicatorDefaultColor(String indicatorDefaultColor) {
        this.indicatorDefaultColor = indicatorDefaultColor;
    }

    public String getIndicatorActiveColor() {
        return TextUtils.isEmpty(indicatorActiveColor) ? "#00FFFFFF" : indicatorActiveColor;
    }

    public void setIndicatorActiveColor(String indicatorActiveColor) {
        this.indicatorActiveColor = indicatorActiveColor;
    }

    public boolean isInfiniteScroll() {
        return infiniteScroll;
    }

    public void setInfiniteScroll(boolean infiniteScroll) {
        this.infiniteScroll = infiniteScroll;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getPlayInterval() {
        return playInterval;
    }

    public void setPlayInterval(int playInterval) {
        this.playInterval = playInterval;
    }
}
