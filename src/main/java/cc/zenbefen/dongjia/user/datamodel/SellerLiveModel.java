package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The seller's live replays row: status 1 when there are replays to watch, and how many.
 */
public class SellerLiveModel implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("count")
    private int count;

    public SellerLiveModel() {
    }

    public SellerLiveModel(int status, int count) {
        this.status = status;
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
