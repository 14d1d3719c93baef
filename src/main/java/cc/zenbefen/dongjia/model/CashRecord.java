/*
 * Serializable cash-withdrawal record whose four private fields Gson fills from the JSON keys
 * named in SerializedName, read and written through plain getters and setters.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashRecord implements Serializable {
    /**
     * 提现处理中
     */
    public static final int STATUS_HANDING = 1;

    /**
     * 提现成功到账
     */
    public static final int STATUS_SUCCESS = 2;

    /**
     * 提现失败
     */
    public static final int STATUS_FAILURE = 3;

    /**
     * Kept as the JSON string, so no number parsing or rounding happens here.
     */
    @SerializedName("cashAmount")
    private String cashAmount;
    /**
     * Primitive, so Gson leaves it at 0 when the key is missing.
     */
    @SerializedName("createTime")
    private long createTime;
    /**
     * Stays 0 when the key is absent, which matches none of the constants 1 to 3 above.
     */
    @SerializedName("cashStatus")
    private int cashStatus;
    @SerializedName("cashStatusDesc")
    private String cashStatusDesc;

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCashStatus() {
        return cashStatus;
    }

    public void setCashStatus(int cashStatus) {
        this.cashStatus = cashStatus;
    }

    public String getCashStatusDesc() {
        return cashStatusDesc;
    }

    public void setCashStatusDesc(String cashStatusDesc) {
        this.cashStatusDesc = cashStatusDesc;
    }
}
