/*
 * Wraps one nested ShipInfo under the shipInfo key; the receiver fields live only in the nested
 * object.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 定制订单的收货信息，发货页用
 */
public class ShipInfoResult implements Serializable {
    @SerializedName("shipInfo")
    private ShipInfo shipInfo;

    /**
     * Returns null when the response has no shipInfo key, so read the receiver fields only after
     * checking it.
     */
    public ShipInfo getShipInfo() {
        return shipInfo;
    }

    /**
     * All four fields are Strings, including orderId, and none has a setter.
     */
    public static class ShipInfo implements Serializable {
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("receiverName")
        private String receiverName;
        @SerializedName("receiverPhone")
        private String receiverPhone;
        @SerializedName("receiverAddress")
        private String receiverAddress;

        public String getOrderId() {
            return orderId;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }
    }
}
