/*
 * Holds one time slot bound by Gson, keeping start and end as the server's unparsed strings plus
 * an int state. Nothing here checks their format or that start comes before end.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class AuctionTimeSlot {
    @SerializedName("startTime")
    private String startTime;


    @SerializedName("endTime")
    private String endTime;

    @SerializedName("state")
    private int state;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
