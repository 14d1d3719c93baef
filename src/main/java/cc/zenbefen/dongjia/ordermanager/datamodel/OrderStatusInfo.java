/*
 * Holds an order's payment status and its step breakdown as Gson reads them. PayStepInfo carries
 * the total, paid and still-due amounts with a step count and a list of PayRecord entries. isPaid
 * derives the paid flag from the due amount alone, not from the records or the total.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderStatusInfo {
    /**
     * Named values for status; nothing in this class compares against them.
     */
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;

    @SerializedName("status")
    private int status;   //状态
    @SerializedName("stepInfo")
    private PayStepInfo stepInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PayStepInfo getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(PayStepInfo stepInfo) {
        this.stepInfo = stepInfo;
    }


    public static class PayStepInfo {
        @SerializedName("balanceAmount")
        private long balanceAmount;    //合计
        @SerializedName("payedAmount")
        private long payedAmount;   //已支付
        @SerializedName("waitPayAmount")
        private long waitPayAmount;      //待支付
        /**
         * Starts at 0 and stays there when the key is absent.
         */
        @SerializedName("stepNum")
        private int stepNum = 0;  //步骤数
        @SerializedName("channels")
        private List<PayRecord> channels;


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

        /**
         * Paid means nothing is left due: a waitPayAmount of 0 or below gives true, e.g. 0 gives
         * true and 500 gives false; payedAmount and balanceAmount are not consulted.
         */
        public boolean isPaid() {
            return getWaitPayAmount() <= 0;
        }

        public void setWaitPayAmount(long waitPayAmount) {
            this.waitPayAmount = waitPayAmount;
        }

        public List<PayRecord> getChannels() {
            return channels;
        }

        public void setChannels(List<PayRecord> channels) {
            this.channels = channels;
        }
    }

    /**
     * One payment entry in PayStepInfo.channels, with its time, type code and amount.
     */
    public static class PayRecord {
        @SerializedName("payTime")
        private long payTime;  //支付时间
        @SerializedName("payType")
        private int payType; //支付方式
        @SerializedName("payAmount")
        private long payAmount;  //支付金额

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
