/*
 * Holds the core record of one order as Gson reads it: id, amounts, quantities, times and several
 * integer codes. Named constants cover the status, saleType and closeType codes, and two static
 * methods return the numbers 1 and 0 for status comparisons. The class keeps no rules between its
 * fields; it stores whatever the JSON gives, with absent keys left at 0 or null.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class OrderInfo {
    /**
     * Status codes 0 to 5 for the status field; they are declared out of numeric order, so go by
     * the value, not the position.
     */
    public static final int STATUS_1 = 1;
    public static final int STATUS_0 = 0;
    public static final int STATUS_2 = 2;
    public static final int STATUS_5 = 5;
    public static final int STATUS_4 = 4;
    public static final int STATUS_3 = 3;
    /**
     * saleType codes; only 2 and 5 are named here.
     */
    public static final int SALE_TYPE_5 = 5;
    public static final int SALE_TYPE_2 = 2;
    /**
     * closeType codes; only 7, 8 and 9 are named here, so any other closeType value from the JSON
     * has no constant.
     */
    public static final int CLOSE_TYPE_7 = 7;
    public static final int CLOSE_TYPE_8 = 8;
    public static final int CLOSE_TYPE_9 = 9;

    @SerializedName("id")
    private String id;
    @SerializedName("realpay")
    private long realpay;  //实付
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("status")
    private int status;
    @SerializedName("payTime")
    private long payTime;
    @SerializedName("closeType")
    private int closeType;  //关闭类型
    @SerializedName("saleType")
    private int saleType;
    @SerializedName("closeTime")
    private long closeTime;
    @SerializedName("balanceId")
    private String balanceId;
    @SerializedName("bizType")
    private int bizType;

    @SerializedName("refundQuantity")
    private int refundQuantity;
    /**
     * Plain long copied from the JSON; nothing in this class lowers it as time passes.
     */
    @SerializedName("remainTime")
    private long remainTime;
    @SerializedName("unusedQuantity")
    private int unusedQuantity;  //未使用数量

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getRealpay() {
        return realpay;
    }

    public void setRealpay(long realpay) {
        this.realpay = realpay;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getUnusedQuantity() {
        return unusedQuantity;
    }

    public void setUnusedQuantity(int unusedQuantity) {
        this.unusedQuantity = unusedQuantity;
    }

    public int getRefundQuantity() {
        return refundQuantity;
    }

    public void setRefundQuantity(int refundQuantity) {
        this.refundQuantity = refundQuantity;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * bizType has a getter but no setter in this class; its value comes from the JSON.
     */
    public int getBizType() {
        return bizType;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    /**
     * Returns the same number as STATUS_1; getStatusZero below matches STATUS_0.
     */
    public static int getStatusOne() {
        return 1;
    }

    public static int getStatusZero() {
        return 0;
    }
}
