/*
 * Declares the Retrofit endpoints that the coupon services call. Each method is a JSON POST that
 * returns an RxJava Observable of the raw ApiResponse, and decoding into a typed result is left to
 * the caller. CouponService gets an implementation through BaseApi.create2 and pairs each call
 * with a result type, either in its own Rx chain or through the subscribe2/subscribe3 helpers. A
 * body is either a list of StoreOrderItem sent as a JSON array or a key-value map whose keys the
 * service builds.
 */
package cc.zenbefen.dongjia.coupon.api;

import cc.zenbefen.dongjia.coupon.datamodel.StoreOrderItem;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from these annotations, so changing a path or header here
 * changes the request on the wire; no call here depends on another call's result.
 */
public interface CouponApi {
    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/platform/getItemCoupons")
    Observable<ApiResponse> getItemCoupons(@Body List<StoreOrderItem> response);

    /**
     * CouponService.getCouponStatics sends beginUsedTime and endUsedTime here and decodes the
     * reply as CouponStatics.
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/coupon/survey")
    Observable<ApiResponse> surveyCraftsman(@Body Map<String, Object> map);  // 优惠券统计数据

    /**
     * The list itself is serialized as the whole request body, a bare JSON array rather than an
     * object that holds it.
     */
    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/storePlatform/matchItemCoupon")
    Observable<ApiResponse> matchItemCoupons(@Body List<StoreOrderItem> storeOrderItems);

    /**
     * getCouponList calls this with page and, when its type is nonzero, status 1.
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/coupon/list")
    Observable<ApiResponse> listCraftsmanCoupons(@Body Map<String, Object> map);  // 优惠券列表

    /**
     * verifyCouponCode posts status, couponId and checkCode here and reads the reply as CheckCode.
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/coupon/active")
    Observable<ApiResponse> activateCoupon(@Body Map<String, Object> map);  // 核销优惠券


    @Headers("Content-type: application/json")
    @POST("v4/craftsman/coupon/spread")
    Observable<ApiResponse> spreadCoupon(@Body Map<String, Object> map);  // 分享优惠券


    @Headers("Content-type: application/json")
    @POST("v4/craftsman/coupon/isOpen")
    Observable<ApiResponse> isCouponOpen(@Body Map<String, Object> map);  // 优惠券是否开通

    /**
     * openCoupon and openCouponAgain share one path: this one is called with a couponId entry, and
     * the other with an empty map from openCouponService.
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/coupon/open")
    Observable<ApiResponse> openCoupon(@Body Map<String, Object> map);  // 开通优惠券

    @Headers("Content-type: application/json")
    @POST("v4/craftsman/coupon/open")
    Observable<ApiResponse> openCouponAgain(@Body Map<String, Object> map);  // 开通优惠券

    /**
     * IM tab 我的优惠券
     * @param body 参数
     * @return 优惠券列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/imTab/coupon/list")
    Observable<ApiResponse> listImTabCoupons(@Body Map body);


    /**
     * 拉去具体商品的优惠券
     */
    @POST("v4/coupon/user/craftsman/getItemCoupons")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> getCraftsmanItemCoupons(@Body Map<String, Object> map);

    /**
     * 已读优惠券
     */
    @POST("v4/coupon/user/read")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> readCoupon(@Body Map body);

    /**
     * 拉取展示的优惠券列表
     */
    @POST("v4/coupon/show/list")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> listShowCoupons(@Body Map body);

    /**
     * 拉取满减优惠券列表
     */
    @POST("v4/coupon/show/fullReduce/list")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> listFullReduceCoupons(@Body Map body);

    /**
     * 拉取可抵扣优惠券列表
     */
    @POST("v4/coupon/show/deduct/list")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> listDeductCoupons(@Body Map body);

    /**
     * 拉取直接成交的商品优惠券
     */
    @POST("v4/coupon/user/matchItemEndPrice")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> matchItemEndPrice(@Body Map body);

    /**
     * 领取符合条件的优惠券
     */

    @POST("v4/coupon/user/receiveMatchCoupon")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> receiveMatchCoupon(@Body Map body);

    /**
     * 批量领取优惠券
     */
    @POST("v4/coupon/batch/package/receive")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> receiveCouponBatch(@Body Map body);

    /**
     * 领取优惠券
     */
    @POST("v4/coupon/receive")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> receiveCoupon(@Body Map body);

    /**
     * 拉取直播间内的优惠券列表
     */
    @POST("v4/session/live/coupon/list")
    @Headers("Content-type: application/json")
    Observable<ApiResponse> listLiveSessionCoupons(@Body Map<String, Object> map);
}
