/*
 * Serializable Gson model of one topic, holding counters, follow state, activity timing, address
 * and share data. Most fields are public and also wrapped by accessors, so callers may read or
 * write them either way. userParticipationCount and userParticipationDesc carry no JSON key and
 * are filled by client code. The follow count can be replaced with setFollowNum or shifted by a
 * delta with setFollowNumChange.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SheQuTopicItemBean implements Serializable {

    /**
     * Topic kind values, also returned by the static getters getTypeNormal and getTypeActivity.
     * Nothing in this class compares topicType against them.
     */
    public static final int TypeNormal = 1;
    public static final int TypeActivity = 2;

    @SerializedName("id")
    public long id;

    @SerializedName("refId")
    public int refId;

    @SerializedName("tid")
    public int tid;

    @SerializedName("title")
    public String title;

    @SerializedName("pic")
    public String pic;

    @SerializedName("desc")
    public String desc;

    /**
     * When their keys are absent from the JSON, counters stay at 0 and booleans at false, because
     * Gson leaves primitive fields at their defaults.
     */
    @SerializedName("followNum")
    public int followNum;

    @SerializedName("talkUserNum")
    public int talkUserNum;

    @SerializedName("follow")
    public boolean follow;

    @SerializedName("shareUrl")
    public String shareUrl;

    @SerializedName("topicType")
    public int topicType;

    @SerializedName("contentCount")
    public int contentCount;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("endTime")
    public long endTime;

    @SerializedName("activityType")
    public int activityType;

    @SerializedName("activityTypeName")
    public String activityTypeName;

    @SerializedName("isReward")
    public int isReward;

    @SerializedName("addr")
    public String addr;

    @SerializedName("addrType")
    public int addrType;

    @SerializedName("hasNews")
    public boolean hasNews;

    @SerializedName("joinActivity")
    public boolean joinActivity;

    /**
     * The only private JSON field here, so it can be reached only through getAllowJoinnerType and
     * setAllowJoinnerType.
     */
    @SerializedName("allowJoinnerType")
    private int allowJoinnerType;

    //此处字段为本地使用
    public int userParticipationCount;

    /**
     * Neither local field is transient. A default Gson instance therefore still reads and writes
     * both under their field names, and Java serialization keeps them.
     */
    public String userParticipationDesc;

    public static int getTypeNormal() {
        return TypeNormal;
    }

    public static int getTypeActivity() {
        return TypeActivity;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * A null title or pic comes back as an empty string. getDesc, getShareUrl, getAddr,
     * getActivityTypeName and getUserParticipationDesc return null unchanged.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic == null ? "" : pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Adds a signed delta instead of replacing the count: with followNum 10, passing 1 gives 11
     * and passing -1 gives 9. There is no lower bound, so repeated negative calls can take it
     * below zero.
     */
    public void setFollowNumChange(int followNum) {
        this.followNum += followNum;
    }

    public int getTalkUserNum() {
        return talkUserNum;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setTalkUserNum(int talkUserNum) {
        this.talkUserNum = talkUserNum;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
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

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public boolean isJoinActivity() {
        return joinActivity;
    }

    public void setJoinActivity(boolean joinActivity) {
        this.joinActivity = joinActivity;
    }

    public int getAllowJoinnerType() {
        return allowJoinnerType;
    }

    public void setAllowJoinnerType(int allowJoinnerType) {
        this.allowJoinnerType = allowJoinnerType;
    }

    public int getFollowNum() {
        return followNum;
    }

    public boolean isHasNews() {
        return hasNews;
    }

    public void setHasNews(boolean hasNews) {
        this.hasNews = hasNews;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public int getUserParticipationCount() {
        return userParticipationCount;
    }

    public void setUserParticipationCount(int userParticipationCount) {
        this.userParticipationCount = userParticipationCount;
    }

    public String getUserParticipationDesc() {
        return userParticipationDesc;
    }

    public void setUserParticipationDesc(String userParticipationDesc) {
        this.userParticipationDesc = userParticipationDesc;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
