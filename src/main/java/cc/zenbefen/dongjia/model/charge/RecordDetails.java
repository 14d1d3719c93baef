/*
 * Holds one balance ledger entry, filled from the keys named in each SerializedName, with setters
 * for building an entry by hand. Every String getter turns a missing or null value into "", and
 * the numeric fields read 0 when unset, so callers can show any field without null checks. The
 * type field is meant to be compared with the TYPE_ constants.
 */
package cc.zenbefen.dongjia.model.charge;

import com.google.gson.annotations.SerializedName;

public class RecordDetails {
    /**
     * The codes are not in numeric order: success is 2 although it is listed after 5 to 8, and 3
     * and 4 have no constant.
     */
    public static int TYPE_INCREASE = 1;//入账
    public static int TYPE_WITHDRAWING = 5;//提现中
    public static int TYPE_WITHDRAW_FAILED = 6;//提现失败
    public static int TYPE_WITHDRAW_BALANCE_REMAIN = 7;//余额抹零
    public static int TYPE_WITHDRAW_COUPON = 8;//优惠券
    public static int TYPE_WITHDRAW_SUCCESS = 2;//提现成功
    public static int TYPE_SECURITY_DEPOSIT = 20;//销售保证金

    /**
     * id and createTime are primitive longs, so an entry without them reads 0 rather than null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("desc")
    private String desc;
    @SerializedName("serialNo")
    private String serialNo;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("bankName")
    private String bankName;
    /**
     * 1: 入账；2:提现；
     * 5:正在提现 6:提现失败 7.余额抹零 8:领取优惠券
     * 20 销售预存款入账
     **/
    @SerializedName("type")
    private int type;
    /**
     * 余额
     */
    @SerializedName("remainAmount")
    private long remainAmount;
    /**
     * 流水金额
     */
    @SerializedName("amount")
    private String amount;
    /**
     * 备注
     */
    @SerializedName("remark")
    private String remark;
    /**
     * realpay, charge and platformSubsidy stay as the text they arrive as and are not parsed to
     * numbers, so formatting is left to the caller.
     */
    @SerializedName("realpay")
    private String realpay;
    @SerializedName("charge")
    private String charge;
    @SerializedName("platformSubsidy")
    private String platformSubsidy;
    @SerializedName("orderId")
    private String orderId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The balance is held as a long while the entry's amount is held as text, so the two cannot be
     * combined without parsing amount.
     */
    public long getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(long remainAmount) {
        this.remainAmount = remainAmount;
    }

    /**
     * Returns "" when amount is absent, so code that parses it as a number must handle the empty
     * string.
     */
    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRealpay() {
        return realpay == null ? "" : realpay;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }

    public String getCharge() {
        return charge == null ? "" : charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getBankName() {
        return bankName == null ? "" : bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSerialNo() {
        return serialNo == null ? "" : serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPlatformSubsidy() {
        return platformSubsidy == null ? "" : platformSubsidy;
    }

    public void setPlatformSubsidy(String platformSubsidy) {
        this.platformSubsidy = platformSubsidy;
    }
}
