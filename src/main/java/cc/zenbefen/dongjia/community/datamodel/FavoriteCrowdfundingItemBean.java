/*
 * Maps one favorited crowdfunding entry as read-only Gson fields. It includes a state code and a
 * jump address paired with its jump type.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 收藏的众筹
 */
public class FavoriteCrowdfundingItemBean {

    @Expose
    @SerializedName("activityId")
    private long activityId;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private String cover = "";

    @Expose
    @SerializedName("desc")
    private String desc = "";

    /**
     * 3, 4: 可选
     */
    @Expose
    @SerializedName("state")
    private int state;

    /**
     * Unlike the other strings it has no default, so it is null when the key is missing.
     * activityJumpType then reads 0.
     */
    @Expose
    @SerializedName("activityJumpAddr")
    private String activityJumpAddr;

    @Expose
    @SerializedName("activityJumpType")
    private int activityJumpType;

    public long getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getState() {
        return state;
    }

    public String getActivityJumpAddr() {
        return activityJumpAddr;
    }

    public int getActivityJumpType() {
        return activityJumpType;
    }
}
