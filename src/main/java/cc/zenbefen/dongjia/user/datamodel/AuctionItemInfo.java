package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An auction in the shop's goods list. When useAlternateItemId is set, alternateItemId is the item
 * to open instead of itemId.
 */
public class AuctionItemInfo implements Serializable {

    @SerializedName("auctionId")
    private Long auctionId;

    @SerializedName("itemId")
    private Long itemId;

    @SerializedName("alternateItemId")
    private Long alternateItemId;

    @SerializedName("useAlternateItemId")
    private boolean useAlternateItemId;

    @SerializedName("subscribed")
    private boolean subscribed;

    public Long getAuctionId() {
        return auctionId;
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getAlternateItemId() {
        return alternateItemId;
    }

    public boolean getUseAlternateItemId() {
        return useAlternateItemId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
