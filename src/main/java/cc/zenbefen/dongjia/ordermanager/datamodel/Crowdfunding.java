package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Crowdfunding data of an order: the campaign page address and its end times (milliseconds).
 */
public class Crowdfunding {
    @SerializedName("addr")
    private String addr;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("saleEndTime")
    private long saleEndTime;

    public String getAddr() {
        return addr;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }
}
