/*
 * Adds tab bar settings on top of BoxStyle: an indicator flag and colors, the tab text color and
 * size, and two counts, all bound to JSON keys by Gson. The two indicator color getters map null
 * or empty to transparent #00FFFFFF. The text color and the numeric fields are returned as stored.
 */
package cc.zenbefen.dongjia.cube.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TabConfig extends BoxStyle {

    @Expose
    @SerializedName("hasIndicator")
    private boolean hasIndicator = false;

    /**
     * The default color is #CCCCCC and the active color is #FF4081, the reverse of the carousel
     * configs' defaults.
     */
    @Expose
    @SerializedName("indicatorDefaultColor")
    private String indicatorDefaultColor = "#CCCCCC";

    @Expose
    @SerializedName("indicatorActiveColor")
    private String indicatorActiveColor = "#FF4081";


    @Expose
    @SerializedName("textColor")
    private String textColor = "#000000";

    /**
     * The size is a float, so a fractional value such as 13.5 from JSON is kept. It is 12 when the
     * key is absent.
     */
    @Expose
    @SerializedName("textSize")
    private float textSize = 12;

    /**
     * spanSize and fitCount both default to 5. Neither is checked for 0 or negative values.
     */
    @Expose
    @SerializedName("spanSize")
    private int spanSize = 5;

    @Expose
    @SerializedName("fitCount")
    private int fitCount = 5;


    public boolean isHasIndicator() {
        return hasIndicator;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    public String getIndicatorDefaultColor() {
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

    public String getTextColor() {
        // There is no fallback here, so an explicit JSON null yields null, unlike the indicator
        // colors above.
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getFitCount() {
        return fitCount;
    }

    public void setFitCount(int fitCount) {
        this.fitCount = fitCount;
    }
}
