/*
 * Gson model of the second-version crowdfunding floor, produced by
 * CubeItemModelNew.getCrowdfundingModelV2. Absent fields stay null, including the boxed index and
 * the items list, so readers must check each before use.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 众筹楼层（第二版）：背景图、整体跳转（index 为跳转类型，extra 为地址）与轮播的众筹项目。
 */
public class CrowdfundingModelV2 {

    @SerializedName("backgroundImage")
    private String backgroundImage;

    @SerializedName("index")
    private Integer index;

    @SerializedName("extra")
    private String extra;

    @SerializedName("items")
    private List<CrowdfundingItem> items;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Integer getIndex() {
        return index;
    }

    public String getExtra() {
        return extra;
    }

    public List<CrowdfundingItem> getItems() {
        return items;
    }
}
