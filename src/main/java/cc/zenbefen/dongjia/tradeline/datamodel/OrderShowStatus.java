/*
 * Gson wrapper for one integer read from the JSON key orderShowStatus; an absent key leaves it at
 * 0.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

public class OrderShowStatus {
    @SerializedName("orderShowStatus")
    private int orderShowStatus;

    public int getOrderShowStatus() {
        return orderShowStatus;
    }

    public void setOrderShowStatus(int orderShowStatus) {
        this.orderShowStatus = orderShowStatus;
    }
}
