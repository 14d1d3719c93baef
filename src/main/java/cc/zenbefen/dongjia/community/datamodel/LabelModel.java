/*
 * Label or topic entry read from JSON. type, topicType and isReward are numeric codes whose
 * meanings are given in the comments, and followNum is the participant count. Setters let code
 * change the id, title, type and reward flag after parsing.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 标签 (话题), type 4: 普通标签, 6: 活动
 */
public class LabelModel {

    @Expose
    @SerializedName("tid")
    private int tid;

    /**
     * Defaults to the empty string when the key is absent, so getTitle returns null only if the
     * JSON carries an explicit null or setTitle is given one.
     */
    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * 1: 话题, 2: 活动
     */
    @Expose
    @SerializedName("topicType")
    private int topicType;

    /**
     * 1: 有奖
     */
    @Expose
    @SerializedName("isReward")
    private int isReward;

    /**
     * 参与人数
     */
    @Expose
    @SerializedName("followNum")
    private int followNum;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopicType() {
        return topicType;
    }

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public int getFollowNum() {
        return followNum;
    }
}
