/*
 * Adds indicator settings on top of BoxStyle: whether an indicator is shown, plus its default and
 * active colors, all bound to JSON keys by Gson.
 */
package cc.zenbefen.dongjia.cube.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndicatorConfig extends BoxStyle {

    @Expose
    @SerializedName("hasIndicator")
    private boolean hasIndicator = false;

    /**
     * The defaults are #FF4081 and #CCCCCC. Unlike most carousel configs, the getters here return
     * the stored string unchanged, so a JSON null or empty value reaches the caller as is.
     */
    @Expose
    @SerializedName("indicatorDefaultColor")
    private String indicatorDefaultColor = "#FF4081";

    @Expose
    @SerializedName("indicatorActiveColor")
    private String indicatorActiveColor = "#CCCCCC";

    public boolean isHasIndicator() {
        return hasIndicator;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    public String getIndicatorDefaultColor() {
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
}
