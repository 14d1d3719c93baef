package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The carrier v4/logistics/autonumber matches to a waybill number; id is a LogisticCompany id.
 */
public class AutoLogistics {
    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }
}
