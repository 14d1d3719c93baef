/*
 * Holds the result of a balance payment query that Gson fills from JSON: an int status, plus a
 * StepInfoBean with the balance totals, the current step and the earlier payments as ChannelsBean
 * entries. These classes only hold values, and callers compare getStatus() with the STATUS_
 * constants.
 */
package cc.zenbefen.dongjia.paycenter.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayBalanceResultBean {

    /**
     * These must match the codes 0, 1 and 2 described on the status field. PayConstant defines the
     * same three numbers separately as its PAY_RESULT_STATUS_ values.
     */
    public static final int STATUS_UNPAY = 0;
    public static final int STATUS_PAY_SUCCESS = 1;
    public static final int STATUS_PAYING = 2;

    @SerializedName("status")
    private int status;    //支付状态  0  未支付 1已经支付 2支付中

    @SerializedName("stepInfo")
    private StepInfoBean stepInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public StepInfoBean getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(StepInfoBean stepInfo) {
        this.stepInfo = stepInfo;
    }

    public static class StepInfoBean {

        /**
         * The three amounts are read independently, and no code here relates payedAmount and
         * waitPayAmount to balanceAmount.
         */
        @SerializedName("balanceAmount")
        private long balanceAmount;      //尾款总金额
        @SerializedName("payedAmount")
        private long payedAmount;        //已付尾款金额
        @SerializedName("waitPayAmount")
        private long waitPayAmount;      //等待付款的金额
        @SerializedName("channels")
        private List<ChannelsBean> channels;   //支付记录
        /**
         * The explicit 0 equals Java's default, so a reply without stepNum reads as step 0.
         */
        @SerializedName("stepNum")
        private int stepNum = 0;          //当前支付步骤

        public int getStepNum() {
            return stepNum;
        }

        public void setStepNum(int stepNum) {
            this.stepNum = stepNum;
        }

        public long getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(long balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public long getPayedAmount() {
            return payedAmount;
        }

        public void setPayedAmount(long payedAmount) {
            this.payedAmount = payedAmount;
        }

        public long getWaitPayAmount() {
            return waitPayAmount;
        }

        public void setWaitPayAmount(long waitPayAmount) {
            this.waitPayAmount = waitPayAmount;
        }

        public List<ChannelsBean> getChannels() {
            return channels;
        }

        public void setChannels(List<ChannelsBean> channels) {
            this.channels = channels;
        }
    }

    /**
     * This is a different type from PayChannelBean.ChannelsBean. Entries here record payments
     * already made and keep payType as a bare int.
     */
    public static class ChannelsBean {
        /**
         * payTime : 支付时间
         * payType : 支付时的支付方式
         * payAmount : 支付金额
         */

        @SerializedName("payTime")
        private long payTime;
        @SerializedName("payType")
        private int payType;
        @SerializedName("payAmount")
        private long payAmount;

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(long payAmount) {
            this.payAmount = payAmount;
        }
    }
}
