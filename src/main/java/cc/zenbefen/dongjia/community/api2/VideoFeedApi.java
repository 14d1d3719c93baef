/*
 * Declares Retrofit endpoints for short-video feeds: the general feed list, a flexible-hotness
 * list, and the hot lists before and after it. Each method POSTs a parameter map as JSON and
 * returns an Observable of ApiResponse.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VideoFeedApi {

    /**
     * The JSON header line shared by all four endpoints.
     */
    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 短视频 VideoFeed 列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/videoFeed/list")
    Observable<ApiResponse> listVideoFeed(@Body Map<String, Object> params);

    /**
     * 柔性热度 视频 列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/videoFeed/flexible/hotList")
    Observable<ApiResponse> listFlexibleHotVideos(@Body Map<String, Object> params);

    /**
     * 柔性热度 之前 视频 列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/videoFeed/hotList/pre")
    Observable<ApiResponse> listPreviousHotVideos(@Body Map<String, Object> params);

    /**
     * 柔性热度 之后 视频 列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/videoFeed/hotList/next")
    Observable<ApiResponse> listNextHotVideos(@Body Map<String, Object> params);
}
