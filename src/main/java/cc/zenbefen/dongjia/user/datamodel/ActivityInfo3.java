/*
 * Read-only Gson model of one activity card: cover, title, desc and state, an addrType and addr
 * pair, and the activityId. Every value comes from the JSON keys in @SerializedName; missing
 * numbers read as 0 and missing strings as null.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityInfo3 implements Serializable {

    @SerializedName("cover")
    private String cover;

    @SerializedName("desc")
    private String desc;

    @SerializedName("state")
    private int state;

    @SerializedName("title")
    private String title;

    @SerializedName("addrType")
    private int addrType;

    @SerializedName("addr")
    private String addr;

    /**
     * Stays 0 when the key is absent, which callers cannot tell apart from an id sent as 0.
     */
    @SerializedName("activityId")
    private long activityId;

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }

    public long getActivityId() {
        return activityId;
    }
}
