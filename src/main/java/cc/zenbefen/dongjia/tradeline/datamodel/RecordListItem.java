/*
 * Gson fills each ledger row. The int type matches one of the TYPE_ constants below, while amount
 * arrives as text and remainAmount as a number.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the income and expense ledger (v4/financial/list).
 */
public class RecordListItem {

    @SerializedName("id")
    private long id;

    @SerializedName("type")
    private int type;

    @SerializedName("desc")
    private String desc;

    /**
     * A string, so it may carry a sign or formatting. Parse it before doing any arithmetic.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("remainAmount")
    private long remainAmount;

    @SerializedName("createTime")
    private long createTime;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getAmount() {
        return amount;
    }

    public long getRemainAmount() {
        return remainAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

/**
 * Values of the type field, 1 through 9. A type outside that range matches none of these
 * constants.
 */
public static final int TYPE_INCREASE = 1;
public static final int TYPE_WITHDRAW_SUCCESS = 2;
public static final int TYPE_WITHDRAWING = 3;
public static final int TYPE_WITHDRAW_FAILED = 4;
public static final int TYPE_SECURITY_DEPOSIT = 5;
public static final int TYPE_SECURITY_DEPOSIT_LOAN = 6;
public static final int TYPE_SECURITY_REMAIN = 7;
public static final int TYPE_SECURITY_COUPON = 8;
public static final int TYPE_FANS_LOCK = 9;
}
