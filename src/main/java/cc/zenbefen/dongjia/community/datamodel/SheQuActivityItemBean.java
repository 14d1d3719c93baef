/*
 * Serializable Gson model for one community activity or topic entry, with its counters, times,
 * address, status codes and share link. Gson reads and writes the fields directly under their
 * annotated keys, so the getters and setters matter only to callers. A missing key leaves a number
 * at 0, a boolean at false and a string at null. Two fields have no annotation and are matched by
 * their own names.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it and stops older serialized objects from being read back.
 */
public class SheQuActivityItemBean implements Serializable {

    /**
     * activityCreateTime and activityUpdateTime are int, while createTime, startTime and endTime
     * are long. Gson fails to parse a JSON number beyond the int range into an int field.
     */
    @SerializedName("activityCreateTime")
    private int activityCreateTime;
    @SerializedName("activityId")
    private int activityId;
    /**
     * Status codes are plain ints with no checking here. activityStatus and status come from
     * separate keys and are stored independently.
     */
    @SerializedName("activityStatus")
    private int activityStatus;//活动状态
    @SerializedName("activityType")
    private int activityType;
    @SerializedName("activityTypeName")
    private String activityTypeName;
    @SerializedName("activityUpdateTime")
    private int activityUpdateTime;
    @SerializedName("addr")
    private String addr;
    @SerializedName("addrType")
    private int addrType;
    @SerializedName("allowJoinnerType")
    private int allowJoinnerType;
    /**
     * Counters from browseCount through talkUserNum are int, each taken straight from its own key
     * and never derived from one another here.
     */
    @SerializedName("browseCount")
    private int browseCount;
    @SerializedName("clientMode")
    private int clientMode;
    @SerializedName("contentCount")
    private int contentCount;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("description")
    private String description;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("expireConvertTo")
    private int expireConvertTo;
    @SerializedName("followCount")
    private int followCount;
    /**
     * hasNews is a JSON boolean, while isSelection and isShow below are int flags, so a true or
     * false JSON value under those two keys fails to parse.
     */
    @SerializedName("hasNews")
    private boolean hasNews; //是否有最新动态
    /**
     * id is a long, while activityId, topicId and userId are ints; the class keeps them separate
     * and never relates them.
     */
    @SerializedName("id")
    private long id;
    /**
     * Read through isReward() and written through setIsReward, both going straight to this field.
     */
    @SerializedName("isReward")
    private boolean isReward;
    @SerializedName("isSelection")
    private int isSelection;//是否精选话题
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("pic")
    private String pic;
    @SerializedName("publishCount")
    private int publishCount;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("status")
    private int status;
    @SerializedName("talkCount")
    private int talkCount;
    @SerializedName("title")
    private String title;
    @SerializedName("topicId")
    private int topicId;
    @SerializedName("topicType")
    private int topicType;//话题类型
    @SerializedName("userAttendCount")
    private int userAttendCount;
    @SerializedName("userId")
    private int userId;
    @SerializedName("shareUrl")
    private String shareUrl;//分享连接
    @SerializedName("talkUserNum")
    private int talkUserNum;

    /**
     * No annotation: with Gson's default naming these map to the keys refCraftsmanUids and
     * isSuggest. The uids value is kept as one String, and any format inside it is left to
     * callers.
     */
    private String refCraftsmanUids;
    private boolean isSuggest;//是否是推荐

    public int getActivityCreateTime() {
        return activityCreateTime;
    }

    public void setActivityCreateTime(int activityCreateTime) {
        this.activityCreateTime = activityCreateTime;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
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

    public int getActivityUpdateTime() {
        return activityUpdateTime;
    }

    public void setActivityUpdateTime(int activityUpdateTime) {
        this.activityUpdateTime = activityUpdateTime;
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

    public int getAllowJoinnerType() {
        return allowJoinnerType;
    }

    public void setAllowJoinnerType(int allowJoinnerType) {
        this.allowJoinnerType = allowJoinnerType;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getClientMode() {
        return clientMode;
    }

    public void setClientMode(int clientMode) {
        this.clientMode = clientMode;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Times are stored as raw numbers; units and time zone are not interpreted here.
     */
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

    public int getExpireConvertTo() {
        return expireConvertTo;
    }

    public void setExpireConvertTo(int expireConvertTo) {
        this.expireConvertTo = expireConvertTo;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public boolean isHasNews() {
        return hasNews;
    }

    public void setHasNews(boolean hasNews) {
        this.hasNews = hasNews;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isReward() {
        return isReward;
    }

    public void setIsReward(boolean isReward) {
        this.isReward = isReward;
    }

    public int getIsSelection() {
        return isSelection;
    }

    public void setIsSelection(int isSelection) {
        this.isSelection = isSelection;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public void setTalkCount(int talkCount) {
        this.talkCount = talkCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getUserAttendCount() {
        return userAttendCount;
    }

    public void setUserAttendCount(int userAttendCount) {
        this.userAttendCount = userAttendCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public String getRefCraftsmanUids() {
        return refCraftsmanUids;
    }

    public void setRefCraftsmanUids(String refCraftsmanUids) {
        this.refCraftsmanUids = refCraftsmanUids;
    }

    public boolean isSuggest() {
        return isSuggest;
    }

    public void setSuggest(boolean suggest) {
        isSuggest = suggest;
    }

    public int getTalkUserNum() {
        return talkUserNum;
    }

    public void setTalkUserNum(int talkUserNum) {
        this.talkUserNum = talkUserNum;
    }

}
