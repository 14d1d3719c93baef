package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A purchase (supply) cell of the seller's goods page (price in fen); seeing it needs a login.
 * Cover, title and price as in ProductItem.
 */
public class PurchaseItem extends ProductItem {

    @SerializedName("purchaseId")
    private long purchaseId;

    public PurchaseItem() {
    }

    public PurchaseItem(long purchaseId, String cover, String title, long price) {
        super(purchaseId, cover, title, price);
        this.purchaseId = purchaseId;
    }

    public long getPurchaseId() {
        return purchaseId;
    }
}
