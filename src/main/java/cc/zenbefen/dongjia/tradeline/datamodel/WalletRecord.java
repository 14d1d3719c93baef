/*
 * Gson fills one detailed record. Most money fields are display strings, while remainAmount and
 * createTime are numbers. The int type can be compared with the codeOne and codeEight constants
 * below.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * One ledger record in detail (v4/financial/detail, v4/cash/detail). Money fields come as display text.
 */
public class WalletRecord {

    /**
     * Text, like the order id in OrderDetail2.Order.
     */
    @SerializedName("orderId")
    private String orderId;

    @SerializedName("type")
    private int type;

    /**
     * amount, realpay, platformSubsidy and charge are all strings, so any sum or comparison needs
     * parsing first.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("realpay")
    private String realpay;

    @SerializedName("platformSubsidy")
    private String platformSubsidy;

    @SerializedName("charge")
    private String charge;

    @SerializedName("serialNo")
    private String serialNo;

    @SerializedName("desc")
    private String desc;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("remainAmount")
    private long remainAmount;

    @SerializedName("createTime")
    private long createTime;

    @SerializedName("remark")
    private String remark;

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getRealpay() {
        return realpay;
    }

    public String getPlatformSubsidy() {
        return platformSubsidy;
    }

    public String getCharge() {
        return charge;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getDesc() {
        return desc;
    }

    public String getBankName() {
        return bankName;
    }

    public long getRemainAmount() {
        return remainAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

/**
 * The two type values this class names. Any other type value has no constant here.
 */
public static final int codeOne = 1;
public static final int codeEight = 8;
}
