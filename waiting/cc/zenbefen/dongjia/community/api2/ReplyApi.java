package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.z;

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
    z<ApiResponse> publishReply(@Body Map<String, Object> params);


    /**
     * 获取二级评论列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/reply/listInfo")
    z<ApiResponse> listReplies(@Body Map<String, Object> params);

    /**
     * 删除评论/回复
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/delete/reply")
    z<ApiResponse> deleteReply(@Body Map<String, Object> params);

    /**
     * 点赞评论
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/like/reply")
    z<ApiResponse> likeReply(@Body Map<String, Object> params);

    /**
     * 取消点赞评论
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/unlike/reply")
    z<ApiResponse> unlikeReply(@Body Map<String, Object> params);

    /**
     * 评论敏感词检测
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/validate/reply")
    z<ApiResponse> validateReply(@Body Map<String, Object> params);
}
