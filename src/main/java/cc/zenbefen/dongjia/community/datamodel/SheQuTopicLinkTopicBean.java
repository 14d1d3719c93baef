/*
 * Serializable Gson model of a linked topic, with ids, titles, cover, description, type codes and
 * counters held in private fields behind plain accessors. Getters return values exactly as parsed,
 * so the string fields may be null and the numbers fall back to 0 when keys are absent.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SheQuTopicLinkTopicBean implements Serializable {

    /**
     * id is an int here, unlike the long id in SheQuTopicItemBean, so values outside the int range
     * cannot be held.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("refId")
    private int refId;

    @SerializedName("tid")
    private int tid;

    /**
     * title and topicTitle come from separate JSON keys and are stored independently; setting one
     * never changes the other.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("topicTitle")
    private String topicTitle;

    @SerializedName("topicCover")
    private String topicCover;

    @SerializedName("topicDesc")
    private String topicDesc;

    /**
     * topicType and type are distinct keys, each kept as a raw int with no mapping to named
     * constants.
     */
    @SerializedName("topicType")
    private int topicType;

    @SerializedName("type")
    private int type;

    @SerializedName("followNum")
    private int followNum;

    @SerializedName("talkUserNum")
    private int talkUserNum;

    @SerializedName("contentCount")
    private int contentCount;

    /**
     * Read through getIsReward as a plain int; it is never converted to a boolean.
     */
    @SerializedName("isReward")
    private int isReward;




    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTalkUserNum() {
        return talkUserNum;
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
}
