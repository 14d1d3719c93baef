/*
 * Declares Retrofit endpoints for a user's own coupons, config status, gift card info, activity
 * code exchange and assistance coupons; each one is a JSON POST returning Observable<ApiResponse>.
 * CouponGiftService builds the implementation through create2 and decodes each response into the
 * result type its callback expects.
 */
package cc.zenbefen.dongjia.coupon.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CouponUserApi {
    /**
     * CouponGiftService.getConfigStatus calls this with configQueryKey set to the string "1".
     */
    @Headers("Content-type: application/json")
    @POST("v4/api/config/status/get")
    Observable<ApiResponse> getConfigStatus(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/usedCoupon")
    Observable<ApiResponse> getUsedCoupon(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/unusedCoupon")
    Observable<ApiResponse> getUnusedCoupon(@Body Map body);

    /**
     * getUnReceivedCoupons sends page and type here.
     */
    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/unReceiveCoupon")
    Observable<ApiResponse> getUnReceiveCoupon(@Body Map body);


    /**
     * 获取未领取的优惠券类型
     */
    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/unReceiveCouponTab")
    Observable<ApiResponse> getUnReceiveCouponTab(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/expiredCoupon")
    Observable<ApiResponse> getExpiredCoupon(@Body Map body);

    /**
     * The body carries the id for which CouponGiftService requests QrCodeInfo.
     */
    @Headers("Content-type: application/json")
    @POST("v4/coupon/give_card/info")
    Observable<ApiResponse> getGiveCardInfo(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/activity/coupon/code/exchange")
    Observable<ApiResponse> exchangeActivityCode(@Body Map<String, Object> map);

    /**
     * Called with page and a fixed limit of 20, and decoded as a list of CouponDetail.
     */
    @Headers("Content-type: application/json")
    @POST("v4/assistance/coupon/list")
    Observable<ApiResponse> getAssistanceCoupons(@Body Map<String, Object> map);
}
