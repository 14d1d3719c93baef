/*
 * Declares the Retrofit endpoints for orders, coupon orders, logistics, auctions, payments,
 * banners and activity boards. OrderRepository builds the body map for each call and turns the
 * returned ApiResponse into a typed Result2 for its callback. Some endpoints declare a raw Map
 * body and the rest Map<String, Object>. Retrofit serializes either kind with its configured
 * converter as the JSON request body.
 */
package cc.zenbefen.dongjia.ordermanager.repository;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call is a JSON POST returning Observable<ApiResponse>, and typed decoding happens in
 * OrderRepository. Paths have no leading slash, so Retrofit resolves them relative to the base
 * URL's path.
 */
public interface OrderApi {


    /**
     * Paged coupon-order list; the repository sends page and userType.
     */
    @Headers("Content-type: application/json")
    @POST("v4/couponorder/list")
    Observable<ApiResponse> listCouponOrders(@Body Map<String, Object> body);

    /**
     * Single coupon order, looked up by orderId together with userType.
     */
    @Headers("Content-type: application/json")
    @POST("v4/couponorder/detail")
    Observable<ApiResponse> getCouponOrderDetail(@Body Map<String, Object> body);

    /**
     * Recommended items after a successful payment, requested with logPid and balanceId.
     */
    @Headers("Content-type: application/json")
    @POST("v4/recommend/item/paySuccess")
    Observable<ApiResponse> paySuccessRecommend(@Body Map<String, Object> body);

    /**
     * Communication topics tied to one order, requested by orderId alone.
     */
    @Headers("Content-type: application/json")
    @POST("v4/communicateHub/list")
    Observable<ApiResponse> listCommunicateHub(@Body Map<String, Object> body);

    /**
     * Charge details for a coupon order; the repository decodes them as OrderCharge2, not the
     * OrderCharge used by chargeOrder.
     */
    @Headers("Content-type: application/json")
    @POST("v4/couponorder/charge")
    Observable<ApiResponse> chargeCouponOrder(@Body Map<String, Object> body);

    /**
     * Called with an empty body; the repository decodes the reply as an ActionLink.
     */
    @Headers("Content-type: application/json")
    @POST("v4/newcomers/paySuccess")
    Observable<ApiResponse> newcomersPaySuccess(@Body Map<String, Object> body);

    /**
     * Takes a logisticsNo and answers with AutoLogistics data.
     */
    @Headers("Content-type: application/json")
    @POST("v4/logistics/autonumber")
    Observable<ApiResponse> getAutoLogisticsNo(@Body Map<String, Object> body);

    /**
     * Sends only orderId; the reply carries no payload the repository reads.
     */
    @Headers("Content-type: application/json")
    @POST("v4/order/proxydeliver/notify")
    Observable<ApiResponse> notifyProxyDeliver(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/activity/freeOrder/popup")
    Observable<ApiResponse> getFreeOrderPopup(@Body Map<String, Object> body);

    /**
     * Unlike every other endpoint here, balanceId travels as a URL query parameter and no request
     * body is declared, although the JSON content-type header is still set.
     */
    @Headers("Content-type: application/json")
    @POST("v4/item/nft/isRelateNft")
    Observable<ApiResponse> checkNftRelated(@Query("balanceId") String balanceId);

    /**
     * Body holds the item's itemId; the reply is a bare integer.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/getType")
    Observable<ApiResponse> getAuctionType(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/order/auctionRecord")
    Observable<ApiResponse> getAuctionRecord(@Body Map<String, Object> body);

    /**
     * Body holds orderId only; decoded into OrderDetail.
     */
    @Headers("Content-type: application/json")
    @POST("v4/order/detail")
    Observable<ApiResponse> getOrderDetail(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/order/list")
    Observable<ApiResponse> getOrderList(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/order/status")
    Observable<ApiResponse> getOrderStatus(@Body Map<String, Object> body);

    /**
     * Accepts either an orderId or a value under key no; the repository sends exactly one of the
     * two per call.
     */
    @Headers("Content-type: application/json")
    @POST("v4/logistics/detail")
    Observable<ApiResponse> getLogisticsDetail(@Body Map<String, Object> body);

    /**
     * Takes separate orderId, itemTitle and userName filters, whereas searchOrderList below takes
     * one free-text searchContent.
     */
    @Headers("Content-type: application/json")
    @POST("v4/order/search")
    Observable<ApiResponse> searchOrders(@Body Map<String, Object> body);

    /**
     * From here through getShipCompanies the body parameter is a raw Map, and the repository fills
     * each one through MapBuilder.
     */
    @Headers("Content-type: application/json")
    @POST("v4/order/charge")
    Observable<ApiResponse> chargeOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/delete")
    Observable<ApiResponse> deleteOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/close")
    Observable<ApiResponse> closeOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/delayPay")
    Observable<ApiResponse> delayPay(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/notes")
    Observable<ApiResponse> updateNotes(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/delay")
    Observable<ApiResponse> delayOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/confirm")
    Observable<ApiResponse> confirmOrder(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/remindSend")
    Observable<ApiResponse> remindSend(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/address")
    Observable<ApiResponse> updateAddress(@Body Map params);

    /**
     * Shared by the repository's plain search and its buyer search; the buyer search may add a
     * buyerId key.
     */
    @Headers("Content-type: application/json")
    @POST("v4/order/searchOrderList")
    Observable<ApiResponse> searchOrderList(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/logistics/ship")
    Observable<ApiResponse> shipLogistics(@Body Map params);

    /**
     * Called with an empty map; the reply is a list of LogisticCompany.
     */
    @Headers("Content-type: application/json")
    @POST("v4/logistics/shipCompanies")
    Observable<ApiResponse> getShipCompanies(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/banner/getHomeBannerList")
    Observable<ApiResponse> getHomeBannerList(@Body Map<String, Object> body);

    /**
     * Every body field is optional except needBorder; OrderModuleServiceImpl reaches this endpoint
     * for request code 40002.
     */
    @Headers("Content-type: application/json")
    @POST("v4/activity/board/info")
    Observable<ApiResponse> getBoardInfo(@Body Map<String, Object> body);

    /**
     * Body carries orderId, itemTotalAmount, freightAmount and the firstCommit flag.
     */
    @Headers("Content-type: application/json")
    @POST("v4/order/changeRealpay")
    Observable<ApiResponse> changeRealPay(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/couponorder/balance")
    Observable<ApiResponse> getCouponOrderBalance(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/product/detail")
    Observable<ApiResponse> getCouponProductDetail(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/couponorder/add")
    Observable<ApiResponse> addCouponOrder(@Body Map<String, Object> body);

    /**
     * Payment outcome for a balanceId, decoded as OrderStatusInfo.
     */
    @Headers("Content-type: application/json")
    @POST("v4/pay/result")
    Observable<ApiResponse> getPayResult(@Body Map<String, Object> body);
}
