/*
 * Holds the style fields that every cube config subclass inherits: size, background color and
 * image, margin, padding and corner radius. Gson fills them from the JSON keys named in
 * @SerializedName. A field whose key is absent keeps the initializer value shown here.
 */
package cc.zenbefen.dongjia.cube.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * BoxStyle是所有通用属性的集合
 * 通用属性定义：
 * 长，宽
 * 背景颜色
 * 缩进
 * 留边
 */

public class BoxStyle {

    @Expose
    @SerializedName("width")
    private int width = 0;

    @Expose
    @SerializedName("height")
    private int height = 0;

    @Expose
    @SerializedName("backgroundColor")
    private String backgroundColor = "#FFFFFF";

    @Expose
    @SerializedName("backgroundImage")
    private String backgroundImage = "";

    /**
     * A four-entry array. The setter stores the caller's array and the getter returns that same
     * reference, so writing into the returned array changes this config.
     */
    @Expose
    @SerializedName("margin")
    private int[] margin = {0, 0, 0, 0};

    @Expose
    @SerializedName("padding")
    private int[] padding = {0, 0, 0, 0};

    /**
     * There is no initializer, so the radius is 0 when the key is absent.
     */
    @Expose
    @SerializedName("cornerRadius")
    private int cornerRadius;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getBackgroundColor() {
        // A null or empty stored color yields #00FFFFFF, which is transparent white in #AARRGGBB
        // form. For example, JSON "backgroundColor": "" reads back as transparent, not as the
        // #FFFFFF default.
        return TextUtils.isEmpty(backgroundColor) ? "#00FFFFFF" : backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int[] getMargin() {
        return margin;
    }

    public void setMargin(int[] margin) {
        this.margin = margin;
    }

    public int[] getPadding() {
        return padding;
    }

    public void setPadding(int[] padding) {
        this.padding = padding;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
