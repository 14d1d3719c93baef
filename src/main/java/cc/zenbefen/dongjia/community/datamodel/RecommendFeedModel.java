/*
 * Gson-mapped feed page holding article, topic, activity and selection lists, plus the scores sent
 * with the page. Each field is bound to the JSON key named in its annotation.
 */
package cc.zenbefen.dongjia.community.datamodel;

import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendFeedModel {

    @SerializedName("articles")
    private List<PostItemModel> articles; // 内容列表
    @SerializedName("topics")
    private List<SheQuTopicItemBean> topics; // 话题列表
    @SerializedName("lastScore")
    private Long lastScore;
    @SerializedName("topicActivityList")
    private List<SheQuActivityItemBean> topicActivityList;
    @SerializedName("feedSelections")
    private List<SheQuChoiseSubjectBean> feedSelections;
    /**
     * Starts as an empty list when the key is missing, but its getter does no null check, so after
     * setFollowedHubList(null) it returns null.
     */
    @SerializedName("followedHubList")
    private List<GroupItemModel> followedHubList = new ArrayList<>();
    /**
     * Primitive, so it reads 0 when the key is missing, while lastScore is a Long that stays null.
     */
    @SerializedName("maxScore")
    private long maxScore = 0;


    /**
     * Returns a fresh empty list when the field is null without storing it, so items added to that
     * list are lost. getTopics and getFeedSelections behave the same way.
     */
    public List<PostItemModel> getArticles() {
        return articles == null ? new ArrayList<>() : articles;
    }

    public void setArticles(List<PostItemModel> articles) {
        this.articles = articles;
    }

    public List<SheQuTopicItemBean> getTopics() {
        return topics == null ? new ArrayList<>() : topics;
    }

    public void setTopics(List<SheQuTopicItemBean> topics) {
        this.topics = topics;
    }

    public Long getLastScore() {
        return lastScore;
    }

    public void setLastScore(Long lastScore) {
        this.lastScore = lastScore;
    }

    public List<SheQuChoiseSubjectBean> getFeedSelections() {
        return feedSelections == null ? new ArrayList<>() : feedSelections;
    }

    public void setFeedSelections(List<SheQuChoiseSubjectBean> feedSelections) {
        this.feedSelections = feedSelections;
    }

    public List<GroupItemModel> getFollowedHubList() {
        return followedHubList;
    }

    public void setFollowedHubList(List<GroupItemModel> followedHubList) {
        this.followedHubList = followedHubList;
    }

    public long getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(long maxScore) {
        this.maxScore = maxScore;
    }

    /**
     * Unlike the list getters above, this returns the field as it is and can return null.
     */
    public List<SheQuActivityItemBean> getTopicActivityList() {
        return topicActivityList;
    }

    public void setTopicActivityList(List<SheQuActivityItemBean> topicActivityList) {
        this.topicActivityList = topicActivityList;
    }
}
