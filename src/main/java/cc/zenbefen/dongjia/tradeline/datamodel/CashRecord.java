/*
 * Serializable, Gson-mapped record of one cash-out entry with type codes, an amount string, a
 * creation time, and a status code plus its text. Three constants name the status values 1, 2 and
 * 3, the same values as the constants in CashRecordViewModel.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashRecord implements Serializable {
    /**
     * Candidate values for cashStatus; any other integer the server sends is stored as is, because
     * neither setCashStatus nor Gson checks the range.
     */
    public static final int STATUS_HANDING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILURE = 3;

    @SerializedName("cashType")
    private int cashType;
    @SerializedName("cashApplyType")
    private int cashApplyType;
    @SerializedName("cashMoneyType")
    private int cashMoneyType;
    /**
     * Kept as the server's text instead of a number, so no rounding or parsing happens in this
     * class.
     */
    @SerializedName("cashAmount")
    private String cashAmount;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("cashStatus")
    private int cashStatus;
    /**
     * A ready-made status text sent alongside the numeric cashStatus; nothing here keeps the two
     * in agreement.
     */
    @SerializedName("cashStatusDesc")
    private String cashStatusDesc;

    public int getCashType() {
        return cashType;
    }

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public int getCashApplyType() {
        return cashApplyType;
    }

    public void setCashApplyType(int cashApplyType) {
        this.cashApplyType = cashApplyType;
    }

    public int getCashMoneyType() {
        return cashMoneyType;
    }

    public void setCashMoneyType(int cashMoneyType) {
        this.cashMoneyType = cashMoneyType;
    }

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
