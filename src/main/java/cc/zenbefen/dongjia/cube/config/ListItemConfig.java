/*
 * Adds list item settings on top of BoxStyle: main item dimensions plus a divider flag, color and
 * size, all bound to JSON keys by Gson. Only getDividerColor alters its value, mapping null or
 * empty to transparent #00FFFFFF.
 */
package cc.zenbefen.dongjia.cube.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 列表配置
 */

public class ListItemConfig extends BoxStyle {

    /**
     * Main item width and height default to 0 when the keys are absent, and no range check is
     * applied to them.
     */
    @Expose
    @SerializedName("mainItemWidth")
    private int mainItemWidth = 0;
    @Expose
    @SerializedName("mainItemHeight")
    private int mainItemHeight = 0;

    /**
     * 分割线配置
     */
    @Expose
    @SerializedName("hasDivider")
    private boolean hasDivider = false;

    @Expose
    @SerializedName("dividerColor")
    private String dividerColor = "#FFFFFF";

    /**
     * The size defaults to 1. Any int from JSON, including 0 or a negative number, is stored as
     * given.
     */
    @Expose
    @SerializedName("dividerSize")
    private int dividerSize = 1;

    public int getMainItemWidth() {
        return mainItemWidth;
    }

    public void setMainItemWidth(int mainItemWidth) {
        this.mainItemWidth = mainItemWidth;
    }

    public int getMainItemHeight() {
        return mainItemHeight;
    }

    public void setMainItemHeight(int mainItemHeight) {
        this.mainItemHeight = mainItemHeight;
    }

    public boolean isHasDivider() {
        return hasDivider;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    public String getDividerColor() {
        // For example, dividerColor "" returns #00FFFFFF, while an absent key keeps #FFFFFF.
        return TextUtils.isEmpty(dividerColor) ? "#00FFFFFF" : dividerColor;
    }

    public void setDividerColor(String dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getDividerSize() {
        return dividerSize;
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }
}
