/*
 * Adds carousel settings on top of BoxStyle, holding the play interval as a long where the other
 * carousel configs use int. Every getter returns its stored field unchanged, with no color
 * fallback.
 */
package cc.zenbefen.dongjia.cube.config;

import com.google.gson.annotations.SerializedName;

public class LongIntervalCarouselConfig extends BoxStyle {

    /**
     * There are no initializers, so when the keys are absent the flags start false, the colors
     * null and the interval 0.
     */
    @SerializedName("hasIndicator")
    private boolean hasIndicator;

    @SerializedName("indicatorDefaultColor")
    private String indicatorDefaultColor;

    @SerializedName("indicatorActiveColor")
    private String indicatorActiveColor;

    @SerializedName("autoPlay")
    private boolean autoPlay;

    @SerializedName("infiniteScroll")
    private boolean infiniteScroll;

    @SerializedName("playInterval")
    private long playInterval;

    /**
     * Returns the long as stored. A JSON number beyond the int range still fits here.
     */
    public long getPlayInterval() {
        return playInterval;
    }

    public void setPlayInterval(long playInterval) {
        this.playInterval = playInterval;
    }

    public boolean isHasIndicator() {
        return hasIndicator;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    public String getIndicatorDefaultColor() {
        // There is no empty check here, so a missing indicator color comes back as null rather
        // than transparent.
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
}
