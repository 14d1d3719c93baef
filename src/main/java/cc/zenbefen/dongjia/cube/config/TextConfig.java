/*
 * Adds text style settings on top of BoxStyle: color, size, line limit, a gravity string and a
 * bold flag, all bound to JSON keys by Gson. Every getter returns its field unchanged.
 */
package cc.zenbefen.dongjia.cube.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 文字配置
 */

public class TextConfig extends BoxStyle {

    @Expose
    @SerializedName("textColor")
    private String textColor = "#000000";

    @Expose
    @SerializedName("textSize")
    private float textSize = 12;

    @Expose
    @SerializedName("maxLine")
    private int maxLine = 1;

    /**
     * Gravity is an empty string by default, and the class does not check which values are
     * allowed.
     */
    @Expose
    @SerializedName("gravity")
    private String gravity = "";

    /**
     * The JSON key is "isBold", while the accessors are named isBold and setBold.
     */
    @Expose
    @SerializedName("isBold")
    private boolean isBold = false;

    public String getTextColor() {
        // There is no empty-value fallback here, unlike the color getters in other configs, so a
        // JSON null is returned as null.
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

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public String getGravity() {
        return gravity;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }
}
