/*
 * Payment information decoded by Gson, with each field bound to a JSON key through SerializedName
 * and the nested details and pay type list decoded into PayInfoDetailsBean and PayTypeBean
 * objects. Every field is boxed or a reference, so a key absent from the response leaves that
 * field null, and callers must check before unboxing. The class does no validation or derivation;
 * its getters and setters only read and write the fields.
 */
package cc.zenbefen.dongjia.data.network.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayInfoBean {
    @SerializedName("balanceId")
    private String balanceId;

    @SerializedName("boardOrderId")
    private Long boardOrderId;

    @SerializedName("details")
    private PayInfoDetailsBean details;

    @SerializedName("buyerMobile")
    private String buyerMobile;

    /**
     * The JSON key is lowercase paytype while the field and accessors use payType; renaming the
     * field is safe, but the annotation string must keep matching the server key.
     */
    @SerializedName("paytype")
    private List<PayTypeBean> payType;

    @SerializedName("remindText")
    private String remindText;

    @SerializedName("remainTime")
    private Long remainTime;

    @SerializedName("orderCount")
    private Integer orderCount;

    /**
     * firstpay and minpay are decoded as Long, so a fractional number in the JSON makes Gson fail
     * the parse rather than round it.
     */
    @SerializedName("firstpay")
    private Long firstPay;

    @SerializedName("minpay")
    private Long minPay;

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public PayInfoDetailsBean getDetails() {
        return details;
    }

    public void setDetails(PayInfoDetailsBean details) {
        this.details = details;
    }

    public List<PayTypeBean> getPayType() {
        return payType;
    }

    public void setPayType(List<PayTypeBean> payType) {
        this.payType = payType;
    }

    public String getRemindText() {
        return remindText;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

    public Long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(Long remainTime) {
        this.remainTime = remainTime;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Long getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(Long firstPay) {
        this.firstPay = firstPay;
    }

    public Long getMinPay() {
        return minPay;
    }

    public void setMinPay(Long minPay) {
        this.minPay = minPay;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public Long getBoardOrderId() {
        return boardOrderId;
    }

    public void setBoardOrderId(Long boardOrderId) {
        this.boardOrderId = boardOrderId;
    }
}
