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

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Body styles are mixed: typed request objects, raw maps built in LiveRepository, and one bare
 * JSON array.
 */
public interface LiveApi {
    @Headers("Content-type: application/json")
    @POST("v4/live/crowdfunding/list")
    z<ApiResponse> listCrowdfunding(@Body LiveIdBody body);

    @Headers("Content-type: application/json")
    @POST("v4/recreation/liveLuckyBag/detail")
    z<ApiResponse> getLuckyBagDetail(@Body LuckyBagDetailRequest body);

    @Headers("Content-type: application/json")
    @POST("v4/live/chat/list")
    z<ApiResponse> listChatComments(@Body ChatListRequest body);

    @Headers("Content-type: application/json")
    @POST("v4/live/coupon/list")
    z<ApiResponse> listLiveCoupons(@Body LiveIdQuery body);

    @Headers("Content-type: application/json")
    @POST("v4/live/list")
    z<ApiResponse> listLives(@Body PageParam param);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/share/detail")
    z<ApiResponse> getCouponShareDetail(@Body CraftsmanId body);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/share/send")
    z<ApiResponse> sendCouponShare(@Body ActivityId body);

    /**
     * The body is declared as Object. LiveRepository passes an empty map, so the body sent is {}.
     */
    @Headers("Content-type: application/json")
    @POST("v3/live/liveType/get")
    z<ApiResponse> listLiveTypes(@Body Object obj);

    /**
     * The body is a bare JSON array of LinkedCouponBean.
     */
    @Headers("Content-type: application/json")
    @POST("v4/coupon/batch/details/sort")
    z<ApiResponse> sortCouponDetails(@Body List<LinkedCouponBean> couponBeans);

    /**
     * Booking and cancelling differ only in path. Both receive a map holding "liveId".
     */
    @Headers("Content-type: application/json")
    @POST("v4/live/book/live")
    z<ApiResponse> bookLive(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/cancel/book/live")
    z<ApiResponse> cancelBookLive(@Body Map<String, Object> params);

    /**
     * LiveRepository also uses this path to set a resource's status, sending "status" 1 or 2 with
     * "lid", "resourceId" and "resourceType".
     */
    @Headers("Content-type: application/json")
    @POST("v4/live/crafts/main/resource")
    z<ApiResponse> getMainResources(@Body Map bodyMap);

    @Headers("Content-type: application/json")
    @POST("v4/zoo/user")
    z<ApiResponse> getZooUsers(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/live/detail")
    z<ApiResponse> getLiveDetail(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/live/selected")
    z<ApiResponse> listSelectedLives(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/live/address")
    z<ApiResponse> getLiveAddress(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/live/coupon/request")
    z<ApiResponse> requestLiveCoupon(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/room/notify")
    z<ApiResponse> notifyLiveRoom(@Body Map bodyMap);

    @Headers("Content-type: application/json")
    @POST("v4/live/preList")
    z<ApiResponse> listPreLives(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v3/live/getList")
    z<ApiResponse> listSpeciesLives(@Body Map<String, Object> params);

    /**
     * The gift list and gift send calls share the v4/point/reward/api/gift prefix.
     */
    @Headers("Content-type: application/json")
    @POST("v4/point/reward/api/gift/list")
    z<ApiResponse> listGifts(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/point/score")
    z<ApiResponse> getPointScore(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/point/reward/api/gift/send")
    z<ApiResponse> sendGift(@Body Map mapBody);
}
