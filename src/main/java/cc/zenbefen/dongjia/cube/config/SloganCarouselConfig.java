/*
 * Adds slogan carousel settings on top of BoxStyle: indicator and playback flags, plus colors for
 * the slogan, the additional text and the prefix, all bound to JSON keys by Gson. The three text
 * color getters map null or empty to transparent #00FFFFFF. The indicator color getters and all
 * other getters return their fields as stored.
 */
package cc.zenbefen.dongjia.cube.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 广告语轮播配置
 */

public class SloganCarouselConfig extends BoxStyle {

    /**
     * The indicator and playback fields have no initializers, so they are false, null or 0 when
     * the keys are absent.
     */
    @Expose
    @SerializedName("hasIndicator")
    private boolean hasIndicator;

    @Expose
    @SerializedName("indicatorDefaultColor")
    private String indicatorDefaultColor;

    @Expose
    @SerializedName("indicatorActiveColor")
    private String indicatorActiveColor;

    @Expose
    @SerializedName("autoPlay")
    private boolean autoPlay;

    @Expose
    @SerializedName("infiniteScroll")
    private boolean infiniteScroll;

    @Expose
    @SerializedName("playInterval")
    private int playInterval;

    /**
     * The slogan and additional text both default to #666666, and the prefix defaults to #4A9BF8.
     */
    @Expose
    @SerializedName("sloganColor")
    private String sloganColor = "#666666";

    @Expose
    @SerializedName("additionalColor")
    private String additionalColor = "#666666";

    @Expose
    @SerializedName("prefixColor")
    private String prefixColor = "#4A9BF8";

    public String getSloganColor() {
        // For example, sloganColor "" returns #00FFFFFF, an absent key returns #666666, and
        // "#333333" is returned as is.
        return TextUtils.isEmpty(sloganColor) ? "#00FFFFFF" : sloganColor;
    }

    public void setSloganColor(String sloganColor) {
        this.sloganColor = sloganColor;
    }

    public String getAdditionalColor() {
        return TextUtils.isEmpty(additionalColor) ? "#00FFFFFF" : additionalColor;
    }

    public void setAdditionalColor(String additionalColor) {
        this.additionalColor = additionalColor;
    }

    public String getPrefixColor() {
        return TextUtils.isEmpty(prefixColor) ? "#00FFFFFF" : prefixColor;
    }

    public void setPrefixColor(String prefixColor) {
        this.prefixColor = prefixColor;
    }

    public boolean isHasIndicator() {
        return hasIndicator;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    public String getIndicatorDefaultColor() {
        // Unlike the text colors, no fallback applies here, so a missing indicator color is null.
        return indicatorDefaultColor;
    }

    public void setIndicatorDefaultColor(String indicatorDefaultColor) {
        this.indicatorDefaultColor = indicatorDefaultColor;
    }

    public String getIndicatorActiveColor() {
        return indicatorActiveColor;
    }

    public void setIndicatorActiveColor(String indicatorActiveColor) {
        this.indicatorActiveColor = indicatorActiveColor;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isInfiniteScroll() {
        return infiniteScroll;
    }

    public void setInfiniteScroll(boolean infiniteScroll) {
        this.infiniteScroll = infiniteScroll;
    }

    public int getPlayInterval() {
        // The interval is stored as an int with no range check, and it is 0 when the key is
        // absent.
        return playInterval;
    }

    public void setPlayInterval(int playInterval) {
        this.playInterval = playInterval;
    }
}
