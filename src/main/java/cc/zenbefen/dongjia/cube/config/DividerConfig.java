/*
 * Adds divider settings on top of BoxStyle: a color and a thickness, which Gson reads from JSON.
 */
package cc.zenbefen.dongjia.cube.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 分割线配置
 */

public class DividerConfig extends BoxStyle {

    /**
     * This field has no default and its getter has no empty-value fallback, so it is null when the
     * key is absent.
     */
    @Expose
    @SerializedName("dividerColor")
    private String dividerColor;

    @Expose
    @SerializedName("dividerSize")
    private int dividerSize = 1;

    public String getDividerColor() {
        return dividerColor;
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
