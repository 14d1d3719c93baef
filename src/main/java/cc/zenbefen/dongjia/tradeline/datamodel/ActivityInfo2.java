/*
 * Gson-mapped data holder for one activity record: an id, an integer type, three long time values
 * and an address string, each exposed through a plain getter and setter with no checks or derived
 * values.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

public class ActivityInfo2 {

    @SerializedName("activityId")
    private long activityId;
    @SerializedName("type")
    private int type;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    /**
     * The JSON key is "addr" while the Java field and accessors use address, so the field can be
     * renamed without changing the wire format as long as the annotation stays.
     */
    @SerializedName("addr")
    private String address;
    @SerializedName("saleEndTime")
    private long saleEndTime;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    public void setSaleEndTime(long saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
