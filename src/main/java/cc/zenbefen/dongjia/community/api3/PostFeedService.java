/*
 * Declares Retrofit endpoints for community post feeds: the followed feed, post detail, related
 * posts, per-user, topic, tag, collected and own-article lists, and the hot video feed with its
 * flexible paging. Every method posts a caller-built Map as a JSON body, so the parameter keys are
 * not checked here and each caller must send what the server path expects. List endpoints are
 * parsed straight into a List of PostItemModel, while the other endpoints use their own wrapper
 * models. Each method only builds a Call, so nothing is sent until the caller executes or enqueues
 * it.
 */
package cc.zenbefen.dongjia.community.api3;

import cc.zenbefen.dongjia.community.datamodel.optimize.ChoiceVideoFeedModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedPostFeedModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PostFeedService {

    /**
     * The first page comes back as a FollowedPostFeedModel wrapper, but later pages from the list
     * path below come back as a bare list of PostItemModel. A caller therefore has to handle the
     * two shapes separately.
     */
    @POST("v4/holo/concernFeed/firstPage")
    @Headers("Content-type: application/json")
    Call<FollowedPostFeedModel> fetchConcernFirstPage(@Body Map<String, Object> body);

    @POST("v4/holo/concernFeed/list")
    @Headers("Content-type: application/json")
    Call<List<PostItemModel>> listConcernFeed(@Body Map<String, Object> body);

    @POST("v4/holo/post/detail")
    @Headers("Content-type: application/json")
    Call<PostDetailModel> getPostDetail(@Body Map<String, Object> body);

    @POST("v4/holo/postDetail/relevantList")
    @Headers("Content-type: application/json")
    Call<List<PostItemModel>> listRelevantPosts(@Body Map<String, Object> body);

    @POST("v4/holo/userPost/list")
    @Headers("Content-type: application/json")
    Call<List<PostItemModel>> listUserPosts(@Body Map<String, Object> body);

    @POST("v4/holo/videoFeed/list")
    @Headers("Content-type: application/json")
    Call<List<PostItemModel>> listVideoFeed(@Body Map<String, Object> body);

    /**
     * The hot video list and the three flexible paths share ChoiceVideoFeedModel. This lets a
     * caller move forward or back from a given video with the same parsing.
     */
    @POST("v4/holo/hotVideoFeed/list")
    @Headers("Content-type: application/json")
    Call<ChoiceVideoFeedModel> listHotVideoFeed(@Body Map<String, Object> body);

    @POST("v4/holo/hotVideoFeed/flexibleNext")
    @Headers("Content-type: application/json")
    Call<ChoiceVideoFeedModel> nextFlexibleVideo(@Body Map<String, Object> body);

    @POST("v4/holo/hotVideoFeed/flexiblePre")
    @Headers("Content-type: application/json")
    Call<ChoiceVideoFeedModel> preFlexibleVideo(@Body Map<String, Object> body);

    @POST("v4/holo/hotVideoFeed/flexible")
    @Headers("Content-type: application/json")
    Call<ChoiceVideoFeedModel> getFlexibleVideo(@Body Map<String, Object> body);

    @POST("v4/holo/topic/hotPost/list")
    @Headers("Content-type: application/json")
    Call<List<PostItemModel>> listHotTopicPosts(@Body Map<String, Object> body);

    @POST("v4/holo/topic/newestPost/list")
    @Headers("Content-type: application/json")
    Call<List<PostItemModel>> listNewestTopicPosts(@Body Map<String, Object> body);

    /**
     * Subscribe, unsubscribe and delete return EmptyResult, so only the outcome of the request
     * carries meaning, not a payload.
     */
    @POST("v4/holo/postSubscribe")
    @Headers("Content-type: application/json")
    Call<EmptyResult> subscribePost(@Body Map<String, Object> body);

    @POST("v4/holo/postUnSubscribe")
    @Headers("Content-type: application/json")
    Call<EmptyResult> unsubscribePost(@Body Map<String, Object> body);

    /**
     * Unlike the holo feed paths, this delete goes to the v4/mk path.
     */
    @POST("v4/mk/delete/article")
    @Headers("Content-type: application/json")
    Call<EmptyResult> deleteArticle(@Body Map<String, Object> body);

    @POST("v4/holo/myCollectedPost/list")
    @Headers("Content-type: application/json")
    Call<List<PostItemModel>> listCollectedPosts(@Body Map<String, Object> body);

    @POST("v4/holo/myArticle/list")
    @Headers("Content-type: application/json")
    Call<List<PostItemModel>> listMyArticles(@Body Map<String, Object> body);

    @POST("v4/holo/tagPost/list")
    @Headers("Content-type: application/json")
    Call<List<PostItemModel>> listTagPosts(@Body Map<String, Object> body);

}
