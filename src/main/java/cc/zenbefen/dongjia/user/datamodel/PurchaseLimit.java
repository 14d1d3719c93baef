/*
 * Holds a purchase limit as the server sends it: two counts, an availability flag with a message
 * and a time range to show, and daily and monthly limits. Gson fills it field by field, so a key
 * missing from the response leaves its field at 0, false or null.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseLimit implements Serializable {

    @SerializedName("fansCount")
    private int fansCount;

    @SerializedName("remainingCount")
    private int remainingCount;


    @SerializedName("availableTime")
    private boolean availableTime;

    @SerializedName("unusableMsg")
    private String unusableMsg;

    @SerializedName("availableTimeRange")
    private String availableTimeRange;

    /**
     * dailyLimit and monthLimit arrive as strings, so they are shown as sent rather than
     * calculated with.
     */
    @SerializedName("dailyLimit")
    private String dailyLimit;

    @SerializedName("monthLimit")
    private String monthLimit;

    public boolean isAvailableTime() {
        return availableTime;
    }

    public String getUnusableMsg() {
        return unusableMsg;
    }

    public String getAvailableTimeRange() {
        return availableTimeRange;
    }

    public String getDailyLimit() {
        return dailyLimit;
    }

    public String getMonthLimit() {
        return monthLimit;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getRemainingCount() {
        return remainingCount;
    }
}
