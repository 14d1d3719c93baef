package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An auction on the shop homepage; subscribed is 1 when the user has booked a reminder.
 */
public class UserHomeSellerAuctionItemBean implements Serializable {

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("subscribed")
    private int subscribed;

    public long getItemId() {
        return itemId;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }
}
