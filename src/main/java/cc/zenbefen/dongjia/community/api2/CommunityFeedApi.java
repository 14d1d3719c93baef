/*
 * Declares the Retrofit endpoints behind the community feed. They cover new-content checks,
 * marking videos seen, hot and followed topics, topic activities, batch craftsman cards,
 * collecting and deleting posts, the follow and recommend tabs, the friends feed, reporting, user
 * post lists, and the holo main and feed pages. Every method is a POST whose parameter map is
 * written out by the Retrofit instance's converter. Each result comes back as a single ApiResponse
 * inside an Observable, so callers unpack the payload from that wrapper themselves. The interface
 * fixes no field names, so each caller's map must carry the keys its endpoint expects.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CommunityFeedApi {

    /**
     * 是否新信息
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/recommend/feed/existNews")
    Observable<ApiResponse> existNews(@Body Map params);

    /**
     * 视频已读
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/holo/video/seen")
    Observable<ApiResponse> seenVideo(@Body Map params);

    /**
     * 获取热门话题
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/hot/topic/list")
    Observable<ApiResponse> listHotTopics(@Body Map params);

    /**
     * 获取热门话题活动
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/hot/topic/activity/list")
    Observable<ApiResponse> listHotTopicActivities(@Body Map params);

    /**
     * 已结束的活动
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/past/topic/activity/list")
    Observable<ApiResponse> listPastTopicActivities(@Body Map params);

    /**
     * 批量获取手艺人名片
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/item/craftsman/card/batch")
    Observable<ApiResponse> batchCraftsmanCards(@Body Map params);

    /**
     * 获取关注的话题列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/user/follow/topic/list")
    Observable<ApiResponse> listFollowedTopics(@Body Map params);

    /**
     * 获取话题列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/topic/list")
    Observable<ApiResponse> listTopics(@Body Map params);


    /**
     * 收藏文章
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/collect/post")
    Observable<ApiResponse> collectPost(@Body Map<String, Object> params);


    /**
     * 取消收藏文章
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/uncollect/post")
    Observable<ApiResponse> uncollectPost(@Body Map<String, Object> params);


    /**
     * 删除帖子
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/delete/article")
    Observable<ApiResponse> deleteArticle(@Body Map<String, Object> params);


    /**
     * 社区关注、推荐tab
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/concern/item/list")
    Observable<ApiResponse> listConcernItems(@Body Map params);

    /**
     * 获取收藏文章列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/user/collect/post/list")
    Observable<ApiResponse> listUserCollectedPosts(@Body Map params);


    /**
     * 获取文章tag列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/topicAndTagLink/list")
    Observable<ApiResponse> listTopicTagLinks(@Body Map params);


    /**
     * 话题活动详情
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/topic/activity/detail")
    Observable<ApiResponse> topicActivityDetail(@Body Map params);

    /**
     * 获取好友动态列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v3/concern/feed/friends")
    Observable<ApiResponse> listFriendsFeed(@Body Map params);


    /**
     * 社区关注、推荐tab详情
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/concern/item/detail")
    Observable<ApiResponse> concernItemDetail(@Body Map params);


    /**
     * 更新用户行为
     */
    @POST("v4/mk/user/deed/update")
    Observable<ApiResponse> updateUserDeed(@Body Map body);

    /**
     * 动态举报
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/report/report")
    Observable<ApiResponse> reportPost(@Body Map<String, Object> params);


    /**
     * 用户发布列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/holo/userPost/list")
    Observable<ApiResponse> listUserPosts(@Body Map<String, Object> params);

    /**
     * 首页接口
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/holo/main")
    Observable<ApiResponse> holoMain(@Body Map<String, Object> params);

    /**
     * 动态流接口
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/holo/feed")
    Observable<ApiResponse> holoFeed(@Body Map<String, Object> params);

}
