/*
 * Plain Gson-mapped summary of a product (cover, title, unit price and numeric id), with no copy
 * or parsing logic of its own.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

public class ItemSummary {

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("unitPrice")
    private long unitPrice;

    /**
     * Held as a long; a missing "itemId" in the JSON leaves it 0.
     */
    @SerializedName("itemId")
    private long itemId;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
