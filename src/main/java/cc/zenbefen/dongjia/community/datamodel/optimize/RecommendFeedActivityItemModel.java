/*
 * Gson model for one activity entry in a recommended feed: id, title, status, talk count, two
 * flags and an image. Every field carries @Expose, so each one is kept even when Gson is built to
 * include only exposed fields.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendFeedActivityItemModel {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Defaults to 1 when the JSON has no activityStatus key, because Gson builds the object
     * through the implicit no-arg constructor and only overwrites keys it finds; absent numeric
     * fields such as talkCount stay 0.
     */
    @SerializedName("activityStatus")
    @Expose
    private int activityStatus = 1;

    @SerializedName("talkCount")
    @Expose
    private int talkCount;

    @SerializedName("hasNews")
    @Expose
    private boolean hasNews;

    @SerializedName("isReward")
    @Expose
    private boolean isReward;

    @SerializedName("image")
    @Expose
    private CommonImageModel image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public void setTalkCount(int talkCount) {
        this.talkCount = talkCount;
    }

    public boolean isHasNews() {
        return hasNews;
    }

    public void setHasNews(boolean hasNews) {
        this.hasNews = hasNews;
    }

    /**
     * Bean-style accessors for the isReward field, so the property name they expose is reward.
     */
    public boolean isReward() {
        return isReward;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public CommonImageModel getImage() {
        return image;
    }

    public void setImage(CommonImageModel image) {
        this.image = image;
    }
}
