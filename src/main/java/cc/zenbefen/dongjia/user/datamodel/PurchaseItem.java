package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseItem implements Serializable {

    @SerializedName("purchaseId")
    private long purchaseId;

    public long getPurchaseId() {
        return purchaseId;
    }
}
