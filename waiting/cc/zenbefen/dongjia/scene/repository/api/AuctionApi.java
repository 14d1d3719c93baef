package cc.zenbefen.dongjia.scene.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.scene.datamodel.RecommendQuery;
import cc.zenbefen.dongjia.scene.datamodel.ItemIdRequest;
import cc.zenbefen.dongjia.scene.datamodel.TargetRef;
import cc.zenbefen.dongjia.scene.datamodel.IdCardAuth;
import cc.zenbefen.dongjia.scene.datamodel.TargetNumber;
import cc.zenbefen.dongjia.scene.datamodel.StateFlag;

import io.reactivex.z;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every call is a POST returning the raw ApiResponse. The repository layer maps the payload to a
 * model class afterwards. All calls but getAuctionDetailV2 send a JSON body.
 */
public interface AuctionApi {
    /**
     * With a raw Map body the compiler checks nothing. The keys and value types are fixed only by
     * the code that builds the map.
     */
    @Headers("Content-type: application/json")
    @POST("v4/myauction/unpayed")
    z<ApiResponse> listUnpayedAuctions(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/myauction/started")
    z<ApiResponse> listStartedAuctions(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/myauction/end")
    z<ApiResponse> listEndedAuctions(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/address")
    z<ApiResponse> getOrderAddress(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/detail/coupon")
    z<ApiResponse> getAuctionCoupon(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/receiveNoAuctionOrderCoupon")
    z<ApiResponse> receiveNoAuctionOrderCoupon(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/privilege/info")
    z<ApiResponse> getSessionPrivilegeInfo(@Body Map bodyMap);

    /**
     * Only a few methods declare Map<String, Object>. The rest take raw Map, which accepts any
     * map.
     */
    @Headers("Content-type: application/json")
    @POST("v4/item/detail/new/recommend")
    z<ApiResponse> getItemRecommend(@Body Map<String, Object> maps);

    @Headers("Content-type: application/json")
    @POST("v4/session/detail/brief")
    z<ApiResponse> getSessionBrief(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/myauction/redpoint/statistics")
    z<ApiResponse> getRedPointStatistics(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/point/task/live/browse")
    z<ApiResponse> reportLiveBrowseTask(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/point/task/handle")
    z<ApiResponse> handlePointTask(@Body Map<String, Object> params);

    @FormUrlEncoded
    @POST("v2/auctions/detail") // 获取auction详情
    z<ApiResponse> getAuctionDetailV2(@Field("id") long auctionId);

    /**
     * Whatever EmptyResult instance is passed is serialized as the JSON body.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/official/notify")
    z<ApiResponse> notifyOfficialAuction(@Body EmptyResult query);

    @Headers("Content-type: application/json")
    @POST("v4/auction/live/end/recommend")
    z<ApiResponse> getLiveEndRecommend(@Body RecommendQuery query);

    @Headers("Content-type: application/json")
    @POST("v4/auction/session/playback/info")
    z<ApiResponse> getSessionPlaybackInfo(@Body ItemIdRequest request);

    /**
     * getPaddle and getSelectedPaddle take the same TargetRef body but post to different paths.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/paddle/get")
    z<ApiResponse> getPaddle(@Body TargetRef body);

    @Headers("Content-type: application/json")
    @POST("v4/session/realName/auth")
    z<ApiResponse> authRealName(@Body IdCardAuth body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/paddle/select")
    z<ApiResponse> selectPaddle(@Body TargetNumber body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/sms/user/control")
    z<ApiResponse> controlSmsUser(@Body StateFlag body);

    /**
     * The body is declared as Object, so its shape is left entirely to the caller. getSmsRule is
     * declared the same way.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/unpaidOrderInfo")
    z<ApiResponse> getUnpaidOrderInfo(@Body Object body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/live")
    z<ApiResponse> getLiveAuctions(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/paddle/selected")
    z<ApiResponse> getSelectedPaddle(@Body TargetRef body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/sms/rule")
    z<ApiResponse> getSmsRule(@Body Object body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/attention")
    z<ApiResponse> attentionAuction(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/deposit/detail")
    z<ApiResponse> getDepositDetail(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/deposit/list")
    z<ApiResponse> listDeposits(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/user/deposit")
    z<ApiResponse> payUserDeposit(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/deposit/actual")
    z<ApiResponse> getActualDeposit(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/session/live/getAuction")
    z<ApiResponse> getSessionLiveAuction(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/session/live")
    z<ApiResponse> getSessionLive(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/setpush")
    z<ApiResponse> setPush(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/cancelpush")
    z<ApiResponse> cancelPush(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/ladder")
    z<ApiResponse> getLadder(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/item/auction/recommend/evaluate")
    z<ApiResponse> evaluateAuctionRecommend(@Body Map maps);

    /**
     * started2 and end2 are separate paths from started and end. The paired methods are not
     * interchangeable.
     */
    @Headers("Content-type: application/json")
    @POST("v4/myauction/started2")
    z<ApiResponse> listStartedAuctions2(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/myauction/end2")
    z<ApiResponse> listEndedAuctions2(@Body Map params);

    /**
     * Proxy get, cancel and set share an untyped map body. The keys each one expects come only
     * from the caller.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/proxy/get")
    z<ApiResponse> getProxyBid(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/proxy/cancel")
    z<ApiResponse> cancelProxyBid(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/proxy/set")
    z<ApiResponse> setProxyBid(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/detail")
    z<ApiResponse> getAuctionDetail(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/subscribed")
    z<ApiResponse> listSubscribedAuctions(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/live/starting")
    z<ApiResponse> getStartingLiveAuctions(@Body Map stringObjectMap);

    @Headers("Content-type: application/json")
    @POST("v4/auction/offer/latest")
    z<ApiResponse> getLatestOffer(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/live/preview/info")
    z<ApiResponse> getLivePreviewInfo(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/list")
    z<ApiResponse> listAuctions(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/auction/session/live/related/list")
    z<ApiResponse> listRelatedSessionLives(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/live/extra/relate")
    z<ApiResponse> getExtraRelatedLive(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/session/live/reminder/copy/config")
    z<ApiResponse> getReminderCopyConfig(@Body Map body);
}
