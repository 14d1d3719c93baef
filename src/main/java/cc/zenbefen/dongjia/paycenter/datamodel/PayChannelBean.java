/*
 * Models the payment options offered for one balance as Gson reads them: the balance id and total,
 * the chosen payType, the time left to pay with its display text, step info for split payments,
 * and a list of channels. find picks a channel by its type, and each channel's isTongLian tells
 * whether its channel code equals PAY_CHANNEL_TONG_LIAN. The outer and nested classes all
 * implement Serializable. The nested ones need it because stepInfo and the channels list are
 * fields of the outer object and are written with it.
 */
package cc.zenbefen.dongjia.paycenter.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayChannelBean implements Serializable {

    /**
     * isTongLian compares this with a channel's channel field, not its type field.
     */
    public static final int PAY_CHANNEL_TONG_LIAN = 1;   //通联支付

    public static class ChannelsBean implements Serializable {

        /**
         * type is the value find searches on, and channel is the separate value isTongLian tests,
         * so the two can vary independently within one entry.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("name")
        private String name;
        @SerializedName("desc")
        private String desc;

        /**
         * Starts at 0, so a channel without the key never counts as PAY_CHANNEL_TONG_LIAN.
         */
        @SerializedName("channel")
        private int channel = 0;  //1 通联支付

        public int getChannel() {
            return channel;
        }

        public boolean isTongLian(){
            return channel == PAY_CHANNEL_TONG_LIAN;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Scans the list in order and returns the first entry whose type equals the argument, so with
     * types [2, 1, 2], find(2) gives the first entry. It returns null both when channels is null
     * and when nothing matches, so callers must check the result.
     */
    public ChannelsBean find(int type) {
        if (channels != null) {
            for (ChannelsBean b : channels) {
                if (b.getType() == type) {
                    return b;
                }
            }
        }
        return null;
    }

    public static class StepInfoBean implements Serializable {

        /**
         * stepNum defaults to 0 when the key is absent. firstPay, miniPay and the three balance
         * amounts are independent longs, and no relation among them is enforced here.
         */
        @SerializedName("stepNum")
        private int stepNum = 0;
        @SerializedName("firstPay")
        private long firstPay;         //首款支付
        @SerializedName("miniPay")
        private long miniPay;
        @SerializedName("balanceAmount")
        private long balanceAmount;      //尾款总金额
        @SerializedName("payedAmount")
        private long payedAmount;        //已付尾款金额
        @SerializedName("waitPayAmount")
        private long waitPayAmount;      //等待付款的金额

        public int getStepNum() {
            return stepNum;
        }

        public void setStepNum(int stepNum) {
            this.stepNum = stepNum;
        }


        public long getFirstPay() {
            return firstPay;
        }

        public void setFirstPay(long firstPay) {
            this.firstPay = firstPay;
        }

        public long getMiniPay() {
            return miniPay;
        }

        public void setMiniPay(long miniPay) {
            this.miniPay = miniPay;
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
    }


    @SerializedName("balanceId")
    private String balanceId;

    @SerializedName("stepInfo")
    private StepInfoBean stepInfo;
    @SerializedName("channels")  //支付渠道列表
    private List<ChannelsBean> channels;

    /**
     * Defaults to 0 when the JSON omits payType, and 0 matches none of the PayConstant pay types,
     * which are -1 and 1 to 5.
     */
    @SerializedName("payType")
    private int payType = 0;

    @SerializedName("balanceAmount")
    private long balanceAmount;     //总的支付金额

    /**
     * remainTime and remainText arrive separately. Nothing here derives the text from the number
     * or counts either one down.
     */
    @SerializedName("remainTime")
    private long remainTime;         //剩余支付时间

    @SerializedName("remainText")   //剩余支付时间文案
    private String remainText;

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public String getRemainText() {
        return remainText;
    }

    public void setRemainText(String remainText) {
        this.remainText = remainText;
    }

    public StepInfoBean getStepInfo() {
        return stepInfo;
    }

    public void setStepInfo(StepInfoBean stepInfo) {
        this.stepInfo = stepInfo;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }
}
