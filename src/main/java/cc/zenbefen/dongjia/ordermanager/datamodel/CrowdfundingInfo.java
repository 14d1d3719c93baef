/*
 * Carries the cover, title, limit amount and time range that Gson reads from the JSON keys of the
 * same names. limitAmount is a primitive long, so a missing key reads as 0, while the string
 * fields stay null. timeRange is kept as one unparsed string.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class CrowdfundingInfo {

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("limitAmount")
    private long limitAmount;

    @SerializedName("timeRange")
    private String timeRange;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

}
