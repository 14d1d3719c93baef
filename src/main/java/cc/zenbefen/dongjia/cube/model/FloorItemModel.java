/*
 * Gson model of one cell in the column and table floors, produced by CubeItem.columnList and
 * floorTableList. FloorTableParser passes itemId and itemType together to the click listener and
 * logs bizString with the title.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.SerializedName;

/**
 * 栏目与表格楼层的单项：图片、标题、副标题及跳转（itemId 为跳转类型，itemType 为跳转地址）。
 */
public class FloorItemModel {

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    private String subTitle;

    /**
     * Primitive, so an absent field reads as 0.
     */
    @SerializedName("itemId")
    private int itemId;

    @SerializedName("itemType")
    private String itemType;

    @SerializedName("bizString")
    private String bizString;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getBizString() {
        return bizString;
    }
}
