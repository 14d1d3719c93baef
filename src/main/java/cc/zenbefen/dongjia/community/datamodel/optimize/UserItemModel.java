/*
 * Author or user profile of a post as Gson parses it, with follow state, craftsman flags, a circle
 * role and a medal. Most fields have setters, so a screen can change a shared instance in place,
 * for example after following someone. desc, topicUserType and medal can only be set by parsing.
 * username and avatar start as "" when their keys are absent; the other strings and medal stay
 * null.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 帖子作者 (用户) 信息
 */
public class UserItemModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("username")
    private String username = "";

    @Expose
    @SerializedName("avatar")
    private String avatar = "";

    /**
     * 匠人头衔
     */
    @Expose
    @SerializedName("craftsmanTitle")
    private String craftsmanTitle;

    @Expose
    @SerializedName("desc")
    private String desc;

    /**
     * 粉丝数
     */
    @Expose
    @SerializedName("followCount")
    private int followCount;

    /**
     * Both this field and its JSON key carry the is prefix, which is why the getter is
     * isCraftsman() and the setter is setIsCraftsman().
     */
    @Expose
    @SerializedName("isCraftsman")
    private boolean isCraftsman;

    @Expose
    @SerializedName("isFollowed")
    private boolean isFollowed;

    /**
     * 1: 圈主, 2: 管理员
     */
    @Expose
    @SerializedName("topicUserType")
    private int topicUserType;

    /**
     * Null when the JSON has no medal key, so callers check before reading it.
     */
    @Expose
    @SerializedName("medal")
    private MedalModel medal;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCraftsmanTitle() {
        return craftsmanTitle;
    }

    public void setCraftsmanTitle(String craftsmanTitle) {
        this.craftsmanTitle = craftsmanTitle;
    }

    public String getDesc() {
        return desc;
    }

    public int getFollowCount() {
        return followCount;
    }

    /**
     * Sets the number as given without touching isFollowed, so a follow toggle needs both setters
     * to stay consistent.
     */
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public boolean isCraftsman() {
        return isCraftsman;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public int getTopicUserType() {
        return topicUserType;
    }

    public MedalModel getMedal() {
        return medal;
    }

    public void setIsCraftsman(boolean isCraftsman) {
        this.isCraftsman = isCraftsman;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
