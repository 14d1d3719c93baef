/*
 * Gson-mapped model of one activity entry, carrying topic data, timing, counters, a share link, a
 * nested creator and a list of referenced partners. Every server field is marked @Expose with an
 * explicit JSON key. isPastActivity carries neither annotation and is set by client code through
 * setPastActivity. Creator and Partner are non-static inner classes whose fields are filled from
 * the nested creator object and the refCraftsmanUidList array. The accessors do no validation, so
 * counts and times come back exactly as parsed or as last set.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotActivityItemModel {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("pic")
    private String pic;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * createTime, startTime and endTime are long, while the ids and counters are int, so only the
     * time fields can hold numbers beyond the int range.
     */
    @Expose
    @SerializedName("createTime")
    private long createTime;
    @Expose
    @SerializedName("topicType")
    private int topicType;
    @Expose
    @SerializedName("userId")
    private int userId;
    @Expose
    @SerializedName("browseCount")
    private int browseCount;
    @Expose
    @SerializedName("releasePost")
    private boolean releasePost;
    @Expose
    @SerializedName("hasNews")
    private boolean hasNews;
    @Expose
    @SerializedName("userAttendCount")
    private int userAttendCount;

    @Expose
    @SerializedName("allowJoinnerType")
    private int allowJoinnerType;
    @Expose
    @SerializedName("activityId")
    private int activityId;
    @Expose
    @SerializedName("topicId")
    private int topicId;
    @Expose
    @SerializedName("startTime")
    private long startTime;
    @Expose
    @SerializedName("endTime")
    private long endTime;
    @Expose
    @SerializedName("activityType")
    private int activityType;
    @Expose
    @SerializedName("activityTypeName")
    private String activityTypeName;
    @Expose
    @SerializedName("activityStatus")
    private int activityStatus;
    /**
     * Kept as a raw int rather than a boolean, so callers compare the number itself; the getter
     * keeps the JSON name, giving getIsReward.
     */
    @Expose
    @SerializedName("isReward")
    private int isReward;
    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;
    /**
     * Stays null when the JSON has no creator object, so callers of getCreator must check it
     * before reading uid, username or avatar.
     */
    @Expose
    @SerializedName("creator")
    private Creator creator;
    @Expose
    @SerializedName("talkUserNum")
    private int talkUserNum;
    @Expose
    @SerializedName("recommendFeedTop")
    private boolean recommendFeedTop;
    /**
     * Starts as an empty list, so a response without this key still yields a non-null list.
     * setRefCraftsmanUidList stores whatever reference it is given, so passing null removes that
     * guarantee.
     */
    @Expose
    @SerializedName("refCraftsmanUidList")
    private List<Partner> refCraftsmanUidList = new ArrayList<>();

    /**
     * Defaults to false after parsing. It changes only through setPastActivity; nothing in this
     * class derives it from startTime or endTime.
     */
    private boolean isPastActivity;

    /**
     * Returns the stored list itself, so adding to or clearing it changes this model.
     */
    public List<Partner> getRefCraftsmanUidList() {
        return refCraftsmanUidList;
    }

    public void setRefCraftsmanUidList(List<Partner> refCraftsmanUidList) {
        this.refCraftsmanUidList = refCraftsmanUidList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public boolean isReleasePost() {
        return releasePost;
    }

    public void setReleasePost(boolean releasePost) {
        this.releasePost = releasePost;
    }

    public boolean isHasNews() {
        return hasNews;
    }

    public void setHasNews(boolean hasNews) {
        this.hasNews = hasNews;
    }

    public int getUserAttendCount() {
        return userAttendCount;
    }

    public void setUserAttendCount(int userAttendCount) {
        this.userAttendCount = userAttendCount;
    }

    public int getAllowJoinnerType() {
        return allowJoinnerType;
    }

    public void setAllowJoinnerType(int allowJoinnerType) {
        this.allowJoinnerType = allowJoinnerType;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Creator getCreator() {
        return creator;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public int getTalkUserNum() {
        return talkUserNum;
    }

    public void setTalkUserNum(int talkUserNum) {
        this.talkUserNum = talkUserNum;
    }

    public boolean isRecommendFeedTop() {
        return recommendFeedTop;
    }

    public void setRecommendFeedTop(boolean recommendFeedTop) {
        this.recommendFeedTop = recommendFeedTop;
    }

    public boolean isPastActivity() {
        return isPastActivity;
    }

    /**
     * The setter drops the is prefix from the field name, so bean introspection sees this pair as
     * a property named pastActivity.
     */
    public void setPastActivity(boolean pastActivity) {
        isPastActivity = pastActivity;
    }

    /**
     * Maps the nested creator object. Its uid is a long while the outer userId is an int, so the
     * two cannot be swapped without a narrowing cast.
     */
    public class Creator {
        @Expose
        @SerializedName("uid")
        private long uid;
        @Expose
        @SerializedName("scm")
        private String scm;
        @Expose
        @SerializedName("avatar")
        private String avatar;
        @Expose
        @SerializedName("username")
        private String username;

        public String getScm() {
            return scm;
        }

        public void setScm(String scm) {
            this.scm = scm;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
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
    }

    /**
     * One element of refCraftsmanUidList holding only uid and avatar. avatar has no setter, so it
     * is filled only by deserialization.
     */
    public class Partner {
        @Expose
        @SerializedName("uid")
        private long uid;
        @Expose
        @SerializedName("avatar")
        private String avatar;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
