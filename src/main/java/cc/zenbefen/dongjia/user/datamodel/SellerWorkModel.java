package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellerWorkModel implements Serializable {

    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }
}
