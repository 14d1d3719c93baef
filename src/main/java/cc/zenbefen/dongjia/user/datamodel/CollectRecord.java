/*
 * Read-only Gson model of a collect record pointing at an activity: cover, desc, state, title,
 * activityJumpType, activityJumpAddr and activityId. It mirrors the seven fields of ActivityInfo3,
 * but the jump pair uses different JSON keys, so JSON for one class leaves those two fields empty
 * in the other.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectRecord implements Serializable {

    @SerializedName("cover")
    private String cover;

    @SerializedName("desc")
    private String desc;

    @SerializedName("state")
    private int state;

    @SerializedName("title")
    private String title;

    @SerializedName("activityJumpType")
    private int activityJumpType;

    @SerializedName("activityJumpAddr")
    private String activityJumpAddr;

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

    public int getActivityJumpType() {
        return activityJumpType;
    }

    public String getActivityJumpAddr() {
        return activityJumpAddr;
    }

    public long getActivityId() {
        return activityId;
    }
}
