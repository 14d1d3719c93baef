/*
 * Holds one carousel slide as Gson parses it from imageUrl, linkType and linkValue. There are no
 * setters, so the values come only from the JSON.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 分类页顶部轮播的一张图：点击按 linkType/linkValue 跳转。
 */
public class SearchImageItem {
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("linkType")
    private int linkType;
    @SerializedName("linkValue")
    private String linkValue;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }
}
