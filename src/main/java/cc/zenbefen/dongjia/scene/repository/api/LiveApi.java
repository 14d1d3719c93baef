/*
 * Declares the live-room HTTP endpoints that LiveRepository calls, as a Retrofit interface in
 * which every method POSTs a JSON body to a relative path and returns an Observable of the raw
 * ApiResponse. Bodies come in three forms: small request types such as LiveIdBody or
 * ChatListRequest, maps assembled by the repository, and one List.
 */
package cc.zenbefen.dongjia.scene.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.scene.datamodel.LinkedCouponBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveIdBody;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagDetailRequest;
import cc.zenbefen.dongjia.scene.datamodel.ChatListRequest;
import cc.zenbefen.dongjia.scene.datamodel.LiveIdQuery;
import cc.zenbefen.dongjia.scene.datamodel.PageParam;
import cc.zenbefen.dongjia.scene.datamodel.CraftsmanId;
import cc.zenbefen.dongjia.scene.datamodel.ActivityId;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LiveApi {
    @Headers("Content-type: application/json")
    @POST("v4/live/crowdfunding/list")
    Observable<ApiResponse> listCrowdfunding(@Body LiveIdBody body);

    /**
     * getLuckyBagDetail and drawLuckyBag share the LuckyBagDetailRequest body type and differ only
     * in path.
     */
    @Headers("Content-type: application/json")
    @POST("v4/recreation/liveLuckyBag/detail")
    Observable<ApiResponse> getLuckyBagDetail(@Body LuckyBagDetailRequest body);

    @Headers("Content-type: application/json")
    @POST("v4/recreation/liveLuckyBag/draw")
    Observable<ApiResponse> drawLuckyBag(@Body LuckyBagDetailRequest body);

    @Headers("Content-type: application/json")
    @POST("v4/live/chat/list")
    Observable<ApiResponse> listChatComments(@Body ChatListRequest body);

    @Headers("Content-type: application/json")
    @POST("v4/live/coupon/list")
    Observable<ApiResponse> listLiveCoupons(@Body LiveIdQuery body);

    @Headers("Content-type: application/json")
    @POST("v4/live/list")
    Observable<ApiResponse> listLives(@Body PageParam param);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/share/detail")
    Observable<ApiResponse> getCouponShareDetail(@Body CraftsmanId body);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/share/send")
    Observable<ApiResponse> sendCouponShare(@Body ActivityId body);

    /**
     * One of two v3 paths, with listSpeciesLives; the rest use v4. The Object parameter lets
     * LiveRepository pass an empty map.
     */
    @Headers("Content-type: application/json")
    @POST("v3/live/liveType/get")
    Observable<ApiResponse> listLiveTypes(@Body Object obj);

    /**
     * The only method whose body is a list, so the list itself is the request body rather than an
     * object wrapping it.
     */
    @Headers("Content-type: application/json")
    @POST("v4/coupon/batch/details/sort")
    Observable<ApiResponse> sortCouponDetails(@Body List<LinkedCouponBean> couponBeans);

    /**
     * bookLive and cancelBookLive are distinct paths that receive the same one-key liveId map.
     */
    @Headers("Content-type: application/json")
    @POST("v4/live/book/live")
    Observable<ApiResponse> bookLive(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/cancel/book/live")
    Observable<ApiResponse> cancelBookLive(@Body Map<String, Object> params);

    /**
     * LiveRepository posts to this single path both to activate and to deactivate a resource, with
     * status 1 or 2 in the map.
     */
    @Headers("Content-type: application/json")
    @POST("v4/live/crafts/main/resource")
    Observable<ApiResponse> getMainResources(@Body Map bodyMap);

    @Headers("Content-type: application/json")
    @POST("v4/zoo/user")
    Observable<ApiResponse> getZooUsers(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/live/detail")
    Observable<ApiResponse> getLiveDetail(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/live/selected")
    Observable<ApiResponse> listSelectedLives(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/live/address")
    Observable<ApiResponse> getLiveAddress(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/live/coupon/request")
    Observable<ApiResponse> requestLiveCoupon(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/room/notify")
    Observable<ApiResponse> notifyLiveRoom(@Body Map bodyMap);

    @Headers("Content-type: application/json")
    @POST("v4/live/preList")
    Observable<ApiResponse> listPreLives(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v3/live/getList")
    Observable<ApiResponse> listSpeciesLives(@Body Map<String, Object> params);

    /**
     * The gift and score calls sit under v4/point rather than v4/live; listing and sending gifts
     * share the v4/point/reward/api/gift prefix.
     */
    @Headers("Content-type: application/json")
    @POST("v4/point/reward/api/gift/list")
    Observable<ApiResponse> listGifts(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/point/score")
    Observable<ApiResponse> getPointScore(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/point/reward/api/gift/send")
    Observable<ApiResponse> sendGift(@Body Map mapBody);
}
