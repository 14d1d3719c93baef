/*
 * Declares Retrofit JSON POST calls that list items, auction-session items, live items and IM
 * activity tabs for message screens. Each takes a raw Map as its body, so keys and value types are
 * not checked at compile time, and each returns an Observable of ApiResponse.
 */
package cc.zenbefen.dongjia.im.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MsgCraftsApi {

    /**
     * 获取消息拍品列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/auction/list4msg/crafts")
    Observable<ApiResponse> listCraftsForMsg(@Body Map data);

    /**
     * 获取消息场次拍品列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/auction/session/crafts/list4msg")
    Observable<ApiResponse> listSessionCraftsForMsg(@Body Map data);

    /**
     * 获取直播消息拍品列表
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/live/list4msg/crafts")
    Observable<ApiResponse> listLiveCraftsForMsg(@Body Map data);

    /**
     * 获取消息标签页数据
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/activity/imTab/list")
    Observable<ApiResponse> listImActivityTabs(@Body Map data);
}
