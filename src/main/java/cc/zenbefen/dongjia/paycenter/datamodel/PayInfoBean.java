package cc.zenbefen.dongjia.paycenter.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of v4/pay/info: how much of a split-pay balance is paid, and each step paid so far.
 */
public class PayInfoBean implements Serializable {

    @SerializedName("balanceAmount")
    private long balanceAmount;

    @SerializedName("payedAmount")
    private long payedAmount;

    @SerializedName("waitPayAmount")
    private long waitPayAmount;

    @SerializedName("channels")
    private List<ChannelsBean> channels;

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public long getPayedAmount() {
        return payedAmount;
    }

    public long getWaitPayAmount() {
        return waitPayAmount;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public static class ChannelsBean implements Serializable {

        @SerializedName("payType")
        private int payType;

        @SerializedName("payAmount")
        private long payAmount;

        @SerializedName("payTime")
        private long payTime;

        public int getPayType() {
            return payType;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public long getPayTime() {
            return payTime;
        }
    }
}
