/*
 * Gson fills each field from its SerializedName key. There are no setters, so an item cannot
 * change after parsing. Missing keys leave int and long fields at 0 and strings at null, so a
 * missing realpay reads as 0 fen.
 */
package cc.zenbefen.dongjia.refund.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * An item of the order a refund is applied for. realpay and freightAmount are in fen; refund is
 * the item's refund status code.
 */
public class RefundOrderItems {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    /**
     * type, saleType and closeType are three separate integer codes, each read from its own key.
     * This class does not interpret any of them.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("saleType")
    private int saleType;
    @SerializedName("closeType")
    private int closeType;
    @SerializedName("quantity")
    private int quantity;
    /**
     * The field keeps the lower-case realpay name of its key, and its getter is getRealpay, unlike
     * getRealPay in RefundDetail2.OrderItem.
     */
    @SerializedName("realpay")
    private long realpay;
    @SerializedName("freightAmount")
    private long freightAmount;
    /**
     * Here the "refund" key is an int status code, not a nested object as in RefundDetail2.
     */
    @SerializedName("refund")
    private int refund;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getRealpay() {
        return realpay;
    }

    public long getFreightAmount() {
        return freightAmount;
    }

    public int getRefund() {
        return refund;
    }
}
