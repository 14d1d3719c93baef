/*
 * Gson-mapped model of a payment-status response. The top level holds a status code, a balance id
 * and a nested step object. The step object carries amounts, a step number and a list of
 * per-channel payment records. Each JSON key is bound through @SerializedName, so renaming a Java
 * field leaves the wire format unchanged, while changing an annotation string breaks parsing of
 * that key. Keys missing from the JSON leave ints and longs at 0 and objects and lists at null.
 */
package cc.zenbefen.dongjia.paycenter.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayResultBean {

    /**
     * The JSON key is "status" even though the field and its accessors are spelled stauts; callers
     * must use getStauts/setStauts.
     */
    @SerializedName("status")
    private int stauts;
    @SerializedName("stepInfo")
    private StepInfoBean stepInfo;
    @SerializedName("balanceId")
    private String balanceId;

    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public StepInfoBean getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(StepInfoBean stepInfo) {
        this.stepInfo = stepInfo;
    }

    /**
     * Amounts in one payment step; the three amounts are longs, so they hold integer values, not
     * fractional ones.
     */
    public static class StepInfoBean {

        @SerializedName("balanceAmount")
        private long balanceAmount;
        @SerializedName("stepNum")
        private int stepNum;
        @SerializedName("payedAmount")
        private long payedAmount;
        @SerializedName("waitPayAmount")
        private long waitPayAmount;
        /**
         * Stays null, not empty, when the response has no "channels" key.
         */
        @SerializedName("channels")
        private List<ChannelsBean> channels;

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
     * One entry per payment made through a channel: amount, time as a long and an int payment-type
     * code.
     */
    public static class ChannelsBean {

        @SerializedName("payAmount")
        private long payAmount;
        @SerializedName("payTime")
        private long payTime;
        @SerializedName("payType")
        private int payType;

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
