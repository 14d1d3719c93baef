package cc.zenbefen.dongjia.ordermanager.repository;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.z;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call is a JSON POST returning z<ApiResponse>, and typed decoding happens in
 * OrderRepository. Paths have no leading slash, so Retrofit resolves them relative to the base
 * URL's path.
 */
public interface OrderApi {


    @Headers("Content-type: application/json")
    @POST("v4/couponorder/list")
    z<ApiResponse> listCouponOrders(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/couponorder/detail")
    z<ApiResponse> getCouponOrderDetail(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/recommend/item/paySuccess")
    z<ApiResponse> paySuccessRecommend(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/communicateHub/list")
    z<ApiResponse> listCommunicateHub(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/couponorder/charge")
    z<ApiResponse> chargeCouponOrder(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/newcomers/paySuccess")
    z<ApiResponse> newcomersPaySuccess(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/logistics/autonumber")
    z<ApiResponse> getAutoLogisticsNo(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/order/proxydeliver/notify")
    z<ApiResponse> notifyProxyDeliver(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/activity/freeOrder/popup")
    z<ApiResponse> getFreeOrderPopup(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/item/nft/isRelateNft")
    z<ApiResponse> checkNftRelated(@Query("balanceId") String balanceId);

    @Headers("Content-type: application/json")
    @POST("v4/auction/getType")
    z<ApiResponse> getAuctionType(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/order/auctionRecord")
    z<ApiResponse> getAuctionRecord(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/order/detail")
    z<ApiResponse> getOrderDetail(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/order/list")
    z<ApiResponse> getOrderList(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/order/status")
    z<ApiResponse> getOrderStatus(@Body Map<String, Object> body);

    /**
     * Shared by getLogisticsByOrderId and getLogisticsByNo. The body holds either orderId or no.
     */
    @Headers("Content-type: application/json")
    @POST("v4/logistics/detail")
    z<ApiResponse> getLogisticsDetail(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/order/search")
    z<ApiResponse> searchOrders(@Body Map<String, Object> body);

    /**
     * From here down the bodies are raw Maps, which OrderRepository fills through MapBuilder.
     */
    @Headers("Content-type: application/json")
    @POST("v4/order/charge")
    z<ApiResponse> chargeOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/delete")
    z<ApiResponse> deleteOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/close")
    z<ApiResponse> closeOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/delayPay")
    z<ApiResponse> delayPay(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/notes")
    z<ApiResponse> updateNotes(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/delay")
    z<ApiResponse> delayOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/confirm")
    z<ApiResponse> confirmOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/remindSend")
    z<ApiResponse> remindSend(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/address")
    z<ApiResponse> updateAddress(@Body Map params);

    /**
     * Shared by searchOrderList and searchBuyerOrderList. buyerId and searchContent may be absent
     * from the body.
     */
    @Headers("Content-type: application/json")
    @POST("v4/order/searchOrderList")
    z<ApiResponse> searchOrderList(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/logistics/ship")
    z<ApiResponse> shipLogistics(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/logistics/shipCompanies")
    z<ApiResponse> getShipCompanies(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/banner/getHomeBannerList")
    z<ApiResponse> getHomeBannerList(@Body Map<String, Object> body);

    /**
     * OrderRepository always sends needBorder as 1 in this body.
     */
    @Headers("Content-type: application/json")
    @POST("v4/activity/board/info")
    z<ApiResponse> getBoardInfo(@Body Map<String, Object> body);

    /**
     * firstCommit is sent as a boolean, and both amounts as longs.
     */
    @Headers("Content-type: application/json")
    @POST("v4/order/changeRealpay")
    z<ApiResponse> changeRealPay(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/couponorder/balance")
    z<ApiResponse> getCouponOrderBalance(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/product/detail")
    z<ApiResponse> getCouponProductDetail(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/couponorder/add")
    z<ApiResponse> addCouponOrder(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/pay/result")
    z<ApiResponse> getPayResult(@Body Map<String, Object> body);
}
