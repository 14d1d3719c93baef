/*
 * Declares the Retrofit endpoints the cart module calls for the cart, orders, coupons,
 * recommendations and activity notices. Each method sends a POST with a JSON body to a path under
 * v4 and returns an RxJava Observable that emits the parsed ApiResponse. With Retrofit's RxJava
 * adapter the request is sent only when the Observable is subscribed. Each new subscription sends
 * the request again. The body argument is written out by the converter registered on the Retrofit
 * instance that creates this interface.
 */
package cc.zenbefen.dongjia.shopcart.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.shopcart.datamodel.request.CartBalanceParam;
import cc.zenbefen.dongjia.shopcart.datamodel.request.OrderRequest;
import cc.zenbefen.dongjia.shopcart.datamodel.request.OrderSubmitRequest;
import cc.zenbefen.dongjia.shopcart.datamodel.request.SelectRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation. Each path has no leading slash, so it is resolved
 * relative to the Retrofit base URL, including any path that URL carries.
 */
public interface CartApi {

    /**
     * The header marks every request body as JSON, matching what the converter writes. Request
     * classes passed here must be serializable by that converter.
     */
    @Headers("Content-type: application/json")
    @POST("v4/cart/newBalance")
    Observable<ApiResponse> getBalance(@Body CartBalanceParam map);

    @Headers("Content-type: application/json")
    @POST("v4/cart/newAddOrder")
    Observable<ApiResponse> addOrder(@Body OrderSubmitRequest request);

    @Headers("Content-type: application/json")
    @POST("v4/cart/select")
    Observable<ApiResponse> selectItems(@Body SelectRequest map);

    @Headers("Content-type: application/json")
    @POST("v4/order/add")
    Observable<ApiResponse> placeOrder(@Body OrderRequest request);

    /**
     * This body, like those of listCraftsmanCoupons, getUserCouponDetail and searchMakeup, is
     * typed as Object and accepts any value. Its JSON shape is set only by what the caller passes.
     */
    @Headers("Content-type: application/json")
    @POST("v4/cart/itemCount")
    Observable<ApiResponse> countItems(@Body Object request);

    /**
     * Raw Map bodies, used here and by the list, update, delete and recommendation calls below,
     * are unchecked. Keys and values are whatever the caller put in, and the converter writes them
     * out as one JSON object.
     */
    @Headers("Content-type: application/json")
    @POST("v4/cart/batchAdd")
    Observable<ApiResponse> batchAddItems(@Body Map request);

    @Headers("Content-type: application/json")
    @POST("v4/craftsman/coupon/listByItem")
    Observable<ApiResponse> listCraftsmanCoupons(@Body Object request);

    /**
     * Map<String, Object> bodies fix string keys but leave the values free. The same typing is
     * used by the cancel notice and by the board, bargain, freight and balance calls.
     */
    @Headers("Content-type: application/json")
    @POST("v4/activity/shop_cart/item/notify")
    Observable<ApiResponse> notifyItemAdded(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/coupon/user/detail")
    Observable<ApiResponse> getUserCouponDetail(@Body Object map);

    @Headers("Content-type: application/json")
    @POST("v4/activity/shop_cart/item/cancel_notify")
    Observable<ApiResponse> notifyItemCancelled(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/search/makeup")
    Observable<ApiResponse> searchMakeup(@Body Object request);

    @Headers("Content-type: application/json")
    @POST("v4/cart/quantityUpdate")
    Observable<ApiResponse> updateQuantity(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/cart/availableList")
    Observable<ApiResponse> listAvailable(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/cart/abateList")
    Observable<ApiResponse> listAbate(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/recommend/item/cart/similar")
    Observable<ApiResponse> listSimilarItems(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/cart/batchDelete")
    Observable<ApiResponse> batchDelete(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/cart/batchCollect")
    Observable<ApiResponse> batchCollect(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/recommend/item/cart")
    Observable<ApiResponse> listCartRecommend(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/recommend/cart/item/spike")
    Observable<ApiResponse> listSpikeRecommend(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/order/boardAdd")
    Observable<ApiResponse> boardAddOrder(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/bargain/order/place")
    Observable<ApiResponse> placeBargainOrder(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/order/matchFreight")
    Observable<ApiResponse> matchFreight(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/order/newBalance")
    Observable<ApiResponse> getOrderBalance(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/activity/board/detail")
    Observable<ApiResponse> getBoardDetail(@Body Map<String, Object> map);

    @Headers("Content-type: application/json")
    @POST("v4/bargain/order/item_detail")
    Observable<ApiResponse> getBargainItemDetail(@Body Map map);


}
