/*
 * Gson-mapped data holder for one balance entry, pairing a textual amount with two long amount
 * values, a serial number, a remark, a description and a creation time; every accessor reads or
 * writes its field as is.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

public class BalanceRecord {
    /**
     * Unlike remainAmount and leftAmount, which are long, amount is kept as the server's text
     * rather than parsed into a number.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("remark")
    private String remark;
    @SerializedName("serialNo")
    private String serialNo;
    @SerializedName("remainAmount")
    private long remainAmount;
    @SerializedName("createTime")
    private long createTime;
    /**
     * The JSON key is "desc" but the field is description; keep the annotation when renaming.
     */
    @SerializedName("desc")
    private String description;
    /**
     * The explicit 0 only matches the long default, so a payload without leftAmount leaves it at
     * 0.
     */
    @SerializedName("leftAmount")
    private long leftAmount = 0;

    public long getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(long leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public long getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(long remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
