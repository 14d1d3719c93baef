package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 文章评论
 */
public interface ReplyApi {
    /**
     * 发表评论
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/publish/reply")
    Observable<ApiResponse> publishReply(@Body Map<String, Object> params);


    /**
     * 获取二级评论列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/reply/listInfo")
    Observable<ApiResponse> listReplies(@Body Map<String, Object> params);

    /**
     * 删除评论/回复
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/delete/reply")
    Observable<ApiResponse> deleteReply(@Body Map<String, Object> params);

    /**
     * 点赞评论
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/like/reply")
    Observable<ApiResponse> likeReply(@Body Map<String, Object> params);

    /**
     * 取消点赞评论
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/unlike/reply")
    Observable<ApiResponse> unlikeReply(@Body Map<String, Object> params);

    /**
     * 评论敏感词检测
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/validate/reply")
    Observable<ApiResponse> validateReply(@Body Map<String, Object> params);
}
