/*
 * Gson model for one page of a recommended post feed, bundling banners, topic activities, followed
 * topics, an optional special topic and posts, together with two long scores. It only carries
 * data, and every field is @Expose so it survives an expose-only Gson.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendPostFeedModel {

    /**
     * The lists start as empty ArrayLists, so a response lacking one of these keys leaves an empty
     * list; an explicit JSON null, or a null passed to a setter, still replaces it with null.
     */
    @SerializedName("bannerList")
    @Expose
    private List<BannerItemBean> bannerList = new ArrayList<>();

    @SerializedName("topicActivityList")
    @Expose
    private List<RecommendFeedActivityItemModel> topicActivityList = new ArrayList<>();

    @SerializedName("followedTopicList")
    @Expose
    private List<TopicItemModel> followedTopicList = new ArrayList<>();

    /**
     * Unlike the lists, specialTopic has no default and is null whenever the response omits it.
     */
    @SerializedName("specialTopic")
    @Expose
    private RecommendFeedSpecialTopicModel specialTopic;

    @SerializedName("postList")
    @Expose
    private List<PostItemModel> postList = new ArrayList<>();

    /**
     * Both scores stay 0 when absent from the JSON.
     */
    @SerializedName("lastScore")
    @Expose
    private long lastScore;

    @SerializedName("maxScore")
    @Expose
    private long maxScore;

    public List<BannerItemBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerItemBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<RecommendFeedActivityItemModel> getTopicActivityList() {
        return topicActivityList;
    }

    public void setTopicActivityList(List<RecommendFeedActivityItemModel> topicActivityList) {
        this.topicActivityList = topicActivityList;
    }

    public List<TopicItemModel> getFollowedTopicList() {
        return followedTopicList;
    }

    public void setFollowedTopicList(List<TopicItemModel> followedTopicList) {
        this.followedTopicList = followedTopicList;
    }

    public RecommendFeedSpecialTopicModel getSpecialTopic() {
        return specialTopic;
    }

    public void setSpecialTopic(RecommendFeedSpecialTopicModel specialTopic) {
        this.specialTopic = specialTopic;
    }

    public List<PostItemModel> getPostList() {
        return postList;
    }

    /**
     * Setters store the caller's list reference directly.
     */
    public void setPostList(List<PostItemModel> postList) {
        this.postList = postList;
    }

    public long getLastScore() {
        return lastScore;
    }

    public void setLastScore(long lastScore) {
        this.lastScore = lastScore;
    }

    public long getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(long maxScore) {
        this.maxScore = maxScore;
    }
}
