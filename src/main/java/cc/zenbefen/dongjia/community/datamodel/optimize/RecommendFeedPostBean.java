/*
 * One post in the recommended feed as Gson builds it from JSON: its text, optional video, cover
 * images, author, circle and a jump target given by addrType together with addr. Every field is
 * read through a getter. The one mutator, increaseBrowserCount, raises browseCount in place, so a
 * list holding this object can show the new count without reloading. Missing keys give 0, false or
 * null, so covers, user and topic may each be null.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 推荐流中的帖子
 */
public class RecommendFeedPostBean {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    /**
     * 精华
     */
    @Expose
    @SerializedName("digest")
    private boolean digest;

    @Expose
    @SerializedName("browseCount")
    private int browseCount;

    @Expose
    @SerializedName("covers")
    private List<ImageBean> covers;

    @Expose
    @SerializedName("user")
    private RecommendFeedUserBean user;

    @Expose
    @SerializedName("topic")
    private RecommendTopicBean topic;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isDigest() {
        return digest;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    /**
     * Returns the parsed list itself rather than a copy, or null when the JSON had no covers key.
     */
    public List<ImageBean> getCovers() {
        return covers;
    }

    public RecommendFeedUserBean getUser() {
        return user;
    }

    public RecommendTopicBean getTopic() {
        return topic;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }

    /**
     * 点开帖子后本地增加一次浏览数
     */
    public void increaseBrowserCount() {
        // Only this object's field changes, so rows bound to this same instance show the new count
        // on their next bind.
        browseCount++;
    }
}
