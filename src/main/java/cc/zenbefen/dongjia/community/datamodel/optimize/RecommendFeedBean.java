/*
 * Represents one entry of a recommendation feed whose type string says what kind of content it
 * carries. It has separate fields for banners, a single post, icons, topics and courses. None of
 * the fields has an initializer, so any field whose key is missing stays null.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendFeedBean {

    /**
     * String values for comparing with getType(). Nothing in this class checks the type against
     * the payload fields, so callers must pick the matching getter themselves.
     */
    public static final String TYPE_BANNER  = "banner";
    public static final String TYPE_POST    = "post";
    public static final String TYPE_ICON    = "icon";
    public static final String TYPE_TOPIC   = "topic";
    public static final String TYPE_COURSE  = "course";

    @SerializedName("type")
    private String type;

    @SerializedName("banners")
    private List<RecommendFeedBannerBean> banners;

    @SerializedName("post")
    private RecommendFeedPostBean post;

    @SerializedName("icons")
    private List<RecommendIconBean> icons;

    @SerializedName("topics")
    private List<RecommendTopicBean> topics;

    @SerializedName("courses")
    private List<RecommendCourseBean> courses;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<RecommendIconBean> getIcons() {
        return icons;
    }

    public void setIcons(List<RecommendIconBean> icons) {
        this.icons = icons;
    }

    public List<RecommendTopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<RecommendTopicBean> topics) {
        this.topics = topics;
    }

    public List<RecommendCourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<RecommendCourseBean> courses) {
        this.courses = courses;
    }

    public List<RecommendFeedBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<RecommendFeedBannerBean> banners) {
        this.banners = banners;
    }

    public RecommendFeedPostBean getPost() {
        return post;
    }

    public void setPost(RecommendFeedPostBean post) {
        this.post = post;
    }
}
