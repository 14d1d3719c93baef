package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellerLiveModel implements Serializable {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
