/*
 * Wraps a single activity id in an object whose Gson form is a JSON object with one activityId
 * field, built either through the public constructor or the equivalent of factory.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class ActivityId {

    @SerializedName("activityId")
    private long activityId;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public ActivityId(long activityId) {
        this.activityId = activityId;
    }

    public static ActivityId of(long activityId) {
        return new ActivityId(activityId);
    }
}
