/*
 * Adds carousel settings on top of the BoxStyle fields: indicator presence and colors, header
 * size, border color, and flags for autoplay and looping with a play interval. Gson binds each
 * field to its JSON key. The color getters replace a null or empty value with transparent
 * #00FFFFFF, while numbers and flags are returned as stored.
 */
package cc.zenbefen.dongjia.cube.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 轮播配置
 */

public class CarouselConfig extends BoxStyle {

    @Expose
    @SerializedName("hasIndicator")
    private boolean hasIndicator = false;

    /**
     * The default color is #FF4081 and the active color is #CCCCCC. TabConfig uses these two
     * values the other way round.
     */
    @Expose
    @SerializedName("indicatorDefaultColor")
    private String indicatorDefaultColor = "#FF4081";

    @Expose
    @SerializedName("indicatorActiveColor")
    private String indicatorActiveColor = "#CCCCCC";

    /**
     * There are no initializers, so header width and height are 0 when the keys are absent.
     */
    @Expose
    @SerializedName("headerWidth")
    private int headerWidth;

    @Expose
    @SerializedName("headerHeight")
    private int headerHeight;

    /**
     * This default already equals the fallback in getBorderColor, so an unset border reads as
     * transparent.
     */
    @Expose
    @SerializedName("borderColor")
    private String borderColor = "#00FFFFFF";

    @Expose
    @SerializedName("autoPlay")
    private boolean autoPlay;

    @Expose
    @SerializedName("infiniteScroll")
    private boolean infiniteScroll;

    /**
     * The class applies no range check, so 0 (the value when the key is absent) or a negative
     * value passes through unchanged.
     */
    @Expose
    @SerializedName("playInterval")
    private int playInterval;

    public boolean isHasIndicator() {
        return hasIndicator;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    public String getIndicatorDefaultColor() {
        // A null or empty value gives #00FFFFFF. For example, an explicit JSON null replaces the
        // #FF4081 default, and this getter then returns transparent.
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

    public int getHeaderWidth() {
        return headerWidth;
    }

    public void setHeaderWidth(int headerWidth) {
        this.headerWidth = headerWidth;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public String getBorderColor() {
        return TextUtils.isEmpty(borderColor) ? "#00FFFFFF" : borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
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
        return playInterval;
    }

    public void setPlayInterval(int playInterval) {
        this.playInterval = playInterval;
    }
}
