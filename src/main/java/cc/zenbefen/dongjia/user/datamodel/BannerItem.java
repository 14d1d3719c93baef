/*
 * Banner image tied to one item, filled by Gson or by its setters. getTargetId reads the same
 * itemId field, so setItemId also changes the target, and both stay 0 until an id is parsed or
 * set. HomeData holds one as the shop banner.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerItem implements Serializable {

    @SerializedName("bannerImg")
    private String bannerImg;

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("itemCover")
    private String itemCover;

    public String getBannerImg() {
        return bannerImg;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemCover() {
        return itemCover;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItemCover(String itemCover) {
        this.itemCover = itemCover;
    }

    /**
     * The goods the banner opens.
     */
    public long getTargetId() {
        return itemId;
    }
}
