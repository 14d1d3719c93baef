/*
 * Describes a topic read by Gson: id, title, cover, talk count, description and a joined flag.
 * Every field carries @Expose, so each one is still read and written when Gson is built to skip
 * fields that lack that annotation.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicInfo {
    /**
     * The JSON key "id" fills topicId, a primitive long that reads as 0 when the key is absent.
     */
    @Expose
    @SerializedName("id")
    private long topicId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("talkCount")
    private int talkCount;

    @Expose
    @SerializedName("desc")
    private String desc;

    /**
     * The key "isJoin" maps to joined; the initializer false equals the boolean default, so a
     * missing key and an explicit false read the same.
     */
    @Expose
    @SerializedName("isJoin")
    private boolean joined =false;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public void setTalkCount(int talkCount) {
        this.talkCount = talkCount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean join) {
        this.joined = join;
    }
}
