/*
 * Adds grid box settings on top of BoxStyle: a divider flag, color and size, a column span and
 * item dimensions, all bound to JSON keys by Gson. Only the divider color getter substitutes a
 * value, turning null or empty into transparent #00FFFFFF.
 */
package cc.zenbefen.dongjia.cube.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 宫格配置
 */

public class GridConfig extends BoxStyle {

    /**
     * 分割线配置
     */
    @Expose
    @SerializedName("hasDivider")
    private boolean hasDivider = false;

    @Expose
    @SerializedName("dividerColor")
    private String dividerColor = "#FFFFFF";

    @Expose
    @SerializedName("dividerSize")
    private int dividerSize = 1;

    /**
     * The span defaults to 2 when the key is absent. Nothing stops 0 or a negative span from being
     * stored.
     */
    @Expose
    @SerializedName("spanSize")
    private int spanSize = 2;

    /**
     * Item width and height default to 0 when the keys are absent.
     */
    @Expose
    @SerializedName("itemWidth")
    private int itemWidth = 0;

    @Expose
    @SerializedName("itemHeight")
    private int itemHeight = 0;

    public boolean isHasDivider() {
        return hasDivider;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    public String getDividerColor() {
        // The #FFFFFF default survives only when the key is absent. An empty string from JSON
        // becomes #00FFFFFF.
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

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
