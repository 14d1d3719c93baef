package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A purchase (supply) cell of the seller's goods page (price in fen); seeing it needs a login.
 */
public class PurchaseItem implements Serializable {

    @SerializedName("purchaseId")
    private long purchaseId;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private long price;

    public PurchaseItem() {
    }

    public PurchaseItem(long purchaseId, String cover, String title, long price) {
        this.purchaseId = purchaseId;
        this.cover = cover;
        this.title = title;
        this.price = price;
    }

    public long getPurchaseId() {
        return purchaseId;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getPrice() {
        return price;
    }
}
