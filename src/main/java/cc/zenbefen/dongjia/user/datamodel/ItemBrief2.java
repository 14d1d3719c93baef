/*
 * Item brief with cover, title, unitPrice and itemId, filled by Gson or built by hand through its
 * setters. Its keys are unitPrice and itemId, unlike ItemBrief's price and id, so JSON for one
 * leaves those fields at 0 in the other.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemBrief2 implements Serializable {

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("unitPrice")
    private long unitPrice;

    @SerializedName("itemId")
    private long itemId;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }
}
