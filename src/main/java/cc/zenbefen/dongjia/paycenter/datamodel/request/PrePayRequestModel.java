/*
 * Holds the five values of a pre-pay request (step amount, balance id, step, pay type and
 * channel), each serialized by Gson under a key that is the same as its field name.
 */
package cc.zenbefen.dongjia.paycenter.datamodel.request;

import com.google.gson.annotations.SerializedName;

public class PrePayRequestModel {

    /**
     * Arguments are assigned one to one in the same order as the fields, and nulls are stored as
     * given.
     */
    public PrePayRequestModel(Long stepAmount, String balanceId, Integer step, Integer payType, Integer channel){
        this.stepAmount = stepAmount;
        this.balanceId = balanceId;
        this.step = step;
        this.payType = payType;
        this.channel = channel;
    }
    /**
     * 支付金额
     */
    @SerializedName("stepAmount")
    public Long stepAmount;
    /**
     * 结算ID
     */
    @SerializedName("balanceId")
    public String balanceId;
    /**
     * 结算步骤
     */
    @SerializedName("step")
    public Integer step;
    /**
     * 支付方式
     */
    @SerializedName("payType")
    public Integer payType;

    /**
     * There is no getter or setter for this field, so it is set only through the constructor or by
     * direct assignment, since it is public.
     */
    @SerializedName("channel")
    public Integer channel;

    public Long getStepAmount() {
        return stepAmount;
    }

    public void setStepAmount(Long stepAmount) {
        this.stepAmount = stepAmount;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }


}
