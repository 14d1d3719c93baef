/*
 * Declares the auction-related HTTP endpoints as a Retrofit interface. Every method is a POST to a
 * relative path and returns an Observable of the raw ApiResponse, leaving conversion into typed
 * results to the caller. All but one send a JSON body, typed as an untyped Map, a Map<String,
 * Object>, a small request type or a plain Object; getAuctionDetailV2 sends a form-encoded field
 * instead. Under Retrofit's RxJava adapter, a request is made when the returned Observable is
 * subscribed, not when the method is called.
 */
package cc.zenbefen.dongjia.scene.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.scene.datamodel.RecommendQuery;
import cc.zenbefen.dongjia.scene.datamodel.ItemIdRequest;
import cc.zenbefen.dongjia.scene.datamodel.TargetRef;
import cc.zenbefen.dongjia.scene.datamodel.IdCardAuth;
import cc.zenbefen.dongjia.scene.datamodel.TargetNumber;
import cc.zenbefen.dongjia.scene.datamodel.StateFlag;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * A raw Map parameter accepts any keys and values without compile-time checks, so the key names a
 * caller puts in have to match what that path expects.
 */
public interface AuctionApi {
    /**
     * The unpayed, started and end listings under v4/myauction have later variants, started2 and
     * end2, which are separate paths with their own declarations.
     */
    @Headers("Content-type: application/json")
    @POST("v4/myauction/unpayed")
    Observable<ApiResponse> listUnpayedAuctions(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/myauction/started")
    Observable<ApiResponse> listStartedAuctions(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/myauction/end")
    Observable<ApiResponse> listEndedAuctions(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/address")
    Observable<ApiResponse> getOrderAddress(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/detail/coupon")
    Observable<ApiResponse> getAuctionCoupon(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/receiveNoAuctionOrderCoupon")
    Observable<ApiResponse> receiveNoAuctionOrderCoupon(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/privilege/info")
    Observable<ApiResponse> getSessionPrivilegeInfo(@Body Map bodyMap);

    /**
     * These calls type their body as Map<String, Object>, so keys are checked to be Strings at
     * compile time while values may be any object.
     */
    @Headers("Content-type: application/json")
    @POST("v4/item/detail/new/recommend")
    Observable<ApiResponse> getItemRecommend(@Body Map<String, Object> maps);

    @Headers("Content-type: application/json")
    @POST("v4/session/detail/brief")
    Observable<ApiResponse> getSessionBrief(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/myauction/redpoint/statistics")
    Observable<ApiResponse> getRedPointStatistics(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/point/task/live/browse")
    Observable<ApiResponse> reportLiveBrowseTask(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/point/task/handle")
    Observable<ApiResponse> handlePointTask(@Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("v2/auctions/detail") // 获取auction详情
    Observable<ApiResponse> getAuctionDetailV2(@Field("id") long auctionId);

    /**
     * The body is an EmptyResult instance, the same type LiveRepository uses as the result of
     * calls with no payload.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/official/notify")
    Observable<ApiResponse> notifyOfficialAuction(@Body EmptyResult query);

    @Headers("Content-type: application/json")
    @POST("v4/auction/live/end/recommend")
    Observable<ApiResponse> getLiveEndRecommend(@Body RecommendQuery query);

    @Headers("Content-type: application/json")
    @POST("v4/auction/session/playback/info")
    Observable<ApiResponse> getSessionPlaybackInfo(@Body ItemIdRequest request);

    /**
     * The paddle paths come in three: get and selected take a TargetRef, while select takes a
     * TargetNumber.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/paddle/get")
    Observable<ApiResponse> getPaddle(@Body TargetRef body);

    @Headers("Content-type: application/json")
    @POST("v4/session/realName/auth")
    Observable<ApiResponse> authRealName(@Body IdCardAuth body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/paddle/select")
    Observable<ApiResponse> selectPaddle(@Body TargetNumber body);

    /**
     * controlSmsUser posts a StateFlag, whereas getSmsRule further down accepts any Object as its
     * body.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/sms/user/control")
    Observable<ApiResponse> controlSmsUser(@Body StateFlag body);

    /**
     * The body is typed as Object, so any value can be passed, but Retrofit still needs it to be
     * non-null.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/unpaidOrderInfo")
    Observable<ApiResponse> getUnpaidOrderInfo(@Body Object body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/live")
    Observable<ApiResponse> getLiveAuctions(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/paddle/selected")
    Observable<ApiResponse> getSelectedPaddle(@Body TargetRef body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/sms/rule")
    Observable<ApiResponse> getSmsRule(@Body Object body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/attention")
    Observable<ApiResponse> attentionAuction(@Body Map body);

    /**
     * Deposit calls are split between the v4/session/deposit paths (detail, list and actual) and
     * v4/auction/user/deposit for payUserDeposit.
     */
    @Headers("Content-type: application/json")
    @POST("v4/session/deposit/detail")
    Observable<ApiResponse> getDepositDetail(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/deposit/list")
    Observable<ApiResponse> listDeposits(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/user/deposit")
    Observable<ApiResponse> payUserDeposit(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/deposit/actual")
    Observable<ApiResponse> getActualDeposit(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/session/live/getAuction")
    Observable<ApiResponse> getSessionLiveAuction(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/session/live")
    Observable<ApiResponse> getSessionLive(@Body Map stringObjectMap);

    /**
     * setPush and cancelPush are separate paths, both taking an untyped Map.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/setpush")
    Observable<ApiResponse> setPush(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/cancelpush")
    Observable<ApiResponse> cancelPush(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/ladder")
    Observable<ApiResponse> getLadder(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/item/auction/recommend/evaluate")
    Observable<ApiResponse> evaluateAuctionRecommend(@Body Map maps);

    @Headers("Content-type: application/json")
    @POST("v4/myauction/started2")
    Observable<ApiResponse> listStartedAuctions2(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/myauction/end2")
    Observable<ApiResponse> listEndedAuctions2(@Body Map params);

    /**
     * Proxy bids use three sibling paths, get, cancel and set, each with an untyped Map body.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/proxy/get")
    Observable<ApiResponse> getProxyBid(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/proxy/cancel")
    Observable<ApiResponse> cancelProxyBid(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/proxy/set")
    Observable<ApiResponse> setProxyBid(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/detail")
    Observable<ApiResponse> getAuctionDetail(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/subscribed")
    Observable<ApiResponse> listSubscribedAuctions(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/live/starting")
    Observable<ApiResponse> getStartingLiveAuctions(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/offer/latest")
    Observable<ApiResponse> getLatestOffer(@Body Map body);

    /**
     * This path sits under v4/live rather than v4/auction or v4/session, although it is declared
     * here.
     */
    @Headers("Content-type: application/json")
    @POST("v4/live/preview/info")
    Observable<ApiResponse> getLivePreviewInfo(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/list")
    Observable<ApiResponse> listAuctions(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/session/live/related/list")
    Observable<ApiResponse> listRelatedSessionLives(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/live/extra/relate")
    Observable<ApiResponse> getExtraRelatedLive(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/live/reminder/copy/config")
    Observable<ApiResponse> getReminderCopyConfig(@Body Map body);
}
