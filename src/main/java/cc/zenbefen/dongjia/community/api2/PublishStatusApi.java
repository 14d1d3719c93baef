/*
 * Declares three Retrofit POSTs with no request body: a publish-status check, the user's followed
 * count and publish-related info, each returning one ApiResponse through an Observable.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PublishStatusApi {

    /**
     * The JSON header line shared by all three methods.
     */
    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 发布状态检查
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/post/publish/check")
    Observable<ApiResponse> checkPublishStatus();


    /**
     * 用户关注数量
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/communicateHub/userFollowedCount")
    Observable<ApiResponse> getUserFollowedCount();

    /**
     * 发布关联信息
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/holo/publish/info")
    Observable<ApiResponse> getHoloPublishInfo();
}
