/*
 * Topic entry in a topic list with an id, a title and a topicType code. title defaults to the
 * empty string, and setTitle is the only setter, so code can rename an entry after parsing.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 话题列表中的话题
 */
public class TopicModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("topicType")
    private int topicType;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopicType() {
        return topicType;
    }
}
