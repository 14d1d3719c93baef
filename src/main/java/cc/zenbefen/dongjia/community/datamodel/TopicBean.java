/*
 * Circle or topic card parsed from JSON with an id, title, description and cover picture, plus two
 * counters: followCount for discussions and browseCount for onlookers. The text fields default to
 * empty strings when absent, the counters read 0, and there are no setters.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 话题 (圈子)
 */
public class TopicBean {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("description")
    private String description = "";

    @Expose
    @SerializedName("pic")
    private String pic = "";

    /**
     * 讨论数
     */
    @Expose
    @SerializedName("followCount")
    private int followCount;

    /**
     * 围观数
     */
    @Expose
    @SerializedName("browseCount")
    private int browseCount;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }
}
