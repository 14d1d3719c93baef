/*
 * Gson-mapped popup data for an unpaid auction order, read-only once parsed. It implements
 * Serializable so it can travel in an Intent or a Bundle.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 未支付拍品弹窗：拍品名、图、价格文案与支付跳转
 */
public class AuctionUnPayModel implements Serializable {

    @SerializedName("orderId")
    private long orderId;

    @SerializedName("name")
    private String name;

    @SerializedName("pic")
    private String pic;

    /**
     * price is a String and is shown as given, not formatted from a number.
     */
    @SerializedName("price")
    private String price;

    /**
     * jumpType and jumpAddr together describe where the payment tap leads.
     */
    @SerializedName("jumpType")
    private int jumpType;

    @SerializedName("jumpAddr")
    private String jumpAddr;

    public long getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpAddr() {
        return jumpAddr;
    }
}
