package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * State of the craftsman's application as auctioneer; status 1 is approved, null when the server
 * sends none.
 */
public class ExtraInfo implements Serializable {

    @SerializedName("status")
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
