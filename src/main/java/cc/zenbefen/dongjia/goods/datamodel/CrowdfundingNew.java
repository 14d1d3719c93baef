package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The time window of a crowdfunding work (v4/activity/personal/crowdfunding/time), in milliseconds.
 */
public class CrowdfundingNew {
    @SerializedName("startTime")
    private long startTime;

    @SerializedName("endTime")
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
