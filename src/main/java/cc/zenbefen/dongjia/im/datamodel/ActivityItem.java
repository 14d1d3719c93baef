/*
 * Holds one activity entry that Gson reads from JSON: picture, title, link, type and id. The class
 * has no logic beyond getters and setters.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

public class ActivityItem {
    /**
     * Gson fills each field from its SerializedName key. A key missing from the payload leaves
     * strings null and numbers 0.
     */
    @SerializedName("pic")
    private String pic;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("type")
    private int type;
    @SerializedName("activityId")
    private long activityId;

    public String getPic() {
        return pic;
    }

    public void setPic(final String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(final long activityId) {
        this.activityId = activityId;
    }
}
