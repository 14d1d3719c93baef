/*
 * Carries one page of the followed-users feed: the posts, a list of topics and an optional block
 * of suggested users, all filled by Gson from JSON keys.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import cc.zenbefen.dongjia.community.datamodel.RecommendTopic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FollowedPostFeedModel {

    @Expose
    @SerializedName("postList")
    private List<PostItemModel> postList = new ArrayList<>();

    /**
     * Unlike postList, this field has no initializer, so it is null when the "topics" key is
     * absent. The same holds for recommendUser, so check both before use.
     */
    @Expose
    @SerializedName("topics")
    private List<RecommendTopic> topics;

    @Expose
    @SerializedName("recommendUser")
    private FollowedFeedRecommendUserModel recommendUser;

    public FollowedFeedRecommendUserModel getRecommendUser() {
        return recommendUser;
    }

    /**
     * Writes the recommendUser field that getRecommendUser reads.
     */
    public void setRecommentUser(FollowedFeedRecommendUserModel recommentUser) {
        this.recommendUser = recommentUser;
    }

    public List<PostItemModel> getPostList() {
        return postList;
    }

    public void setPostList(List<PostItemModel> postList) {
        this.postList = postList;
    }

    public List<RecommendTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<RecommendTopic> topics) {
        this.topics = topics;
    }
}
