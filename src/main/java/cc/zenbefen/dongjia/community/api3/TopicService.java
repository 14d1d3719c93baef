/*
 * Declares Retrofit endpoints for community topics and groups: notifications, topic lists, topic
 * detail, member lists, the current user's authority, post digest and sink actions, and following
 * or unfollowing a topic. All except one post a caller-built JSON map. Results are parsed into the
 * matching models, bare lists or a String, and each Call sends nothing until it is executed or
 * enqueued.
 */
package cc.zenbefen.dongjia.community.api3;

import cc.zenbefen.dongjia.community.datamodel.GroupAllMemberModel;
import cc.zenbefen.dongjia.community.datamodel.GroupDetailModel;
import cc.zenbefen.dongjia.community.datamodel.GroupMessageModel;
import cc.zenbefen.dongjia.community.datamodel.UserGroupAuthorityModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TopicService {

    /**
     * Takes no body, so this POST carries no request content and the server gets no parameters
     * from the client.
     */
    @POST("v4/notify/community")
    @Headers("Content-type: application/json")
    Call<List<GroupMessageModel>> fetchNotifications();

    @POST("v4/holo/myTopic/list")
    @Headers("Content-type: application/json")
    Call<List<TopicItemModel>> listMyTopics(@Body Map<String, Object> body);

    @POST("v4/holo/userTopic/list")
    @Headers("Content-type: application/json")
    Call<List<TopicItemModel>> listUserTopics(@Body Map<String, Object> body);

    @POST("v4/communicateHub/userFollowed")
    @Headers("Content-type: application/json")
    Call<List<TopicItemModel>> listUserFollowedTopics(@Body Map<String, Object> body);

    @POST("v4/holo/recommendTopic/list")
    @Headers("Content-type: application/json")
    Call<List<TopicItemModel>> listRecommendTopics(@Body Map<String, Object> body);

    @POST("v4/holo/topic/detail")
    @Headers("Content-type: application/json")
    Call<GroupDetailModel> getTopicDetail(@Body Map<String, Object> body);

    /**
     * allMembers returns a GroupAllMemberModel wrapper, while members returns only a list of its
     * nested Member type.
     */
    @POST("v4/communicateHub/allMembers")
    @Headers("Content-type: application/json")
    Call<GroupAllMemberModel> getAllMembers(@Body Map<String, Object> body);

    @POST("v4/communicateHub/members")
    @Headers("Content-type: application/json")
    Call<List<GroupAllMemberModel.Member>> getMembers(@Body Map<String, Object> body);

    /**
     * Digest and sink return the reply as a plain String rather than a model, so any structure in
     * it is the caller's to read.
     */
    @POST("v4/communicateHub/post/digest")
    @Headers("Content-type: application/json")
    Call<String> digestPost(@Body Map<String, Object> body);

    @POST("v4/communicateHub/post/sink")
    @Headers("Content-type: application/json")
    Call<String> sinkPost(@Body Map<String, Object> body);

    @POST("v4/communicateHub/currentUser/get")
    @Headers("Content-type: application/json")
    Call<UserGroupAuthorityModel> getCurrentUserAuthority(@Body Map<String, Object> body);

    /**
     * Follow and unfollow use the v4/mk path and return EmptyResult, so only success or failure
     * matters.
     */
    @POST("v4/mk/user/follow/topic")
    @Headers("Content-type: application/json")
    Call<EmptyResult> followTopic(@Body Map<String, Object> body);

    @POST("v4/mk/user/unfollow/topic")
    @Headers("Content-type: application/json")
    Call<EmptyResult> unfollowTopic(@Body Map<String, Object> body);

}
