/*
 * Holds the statusList array of CraftsmanStats; getItems and getStatusList return the same list,
 * so a setStatusList call is seen through both.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BuyerOrderData implements Serializable {

    @SerializedName("statusList")
    private List<CraftsmanStats> statusList;

    public List<CraftsmanStats> getStatusList() {
        return statusList;
    }

    public List<CraftsmanStats> getItems() {
        return statusList;
    }

    public void setStatusList(List<CraftsmanStats> statusList) {
        this.statusList = statusList;
    }
}
