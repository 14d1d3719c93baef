/*
 * Declares the Retrofit endpoints for orders, refunds, return shipments and after-sale requests.
 * Each method POSTs its map argument as a JSON body and returns an RxJava Observable of the
 * untyped ApiResponse. RefundRepository obtains this interface through create2 and turns those
 * responses into typed results. Nothing is sent until the Observable is subscribed.
 */
package cc.zenbefen.dongjia.refund.repository;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RefundApi {

    /**
     * Under Retrofit's URL rules, a path that begins with a slash resolves against the host root.
     * That applies here and in getRefundDetail. The paths without a leading slash below resolve
     * against the base URL's path.
     */
    @Headers("Content-type: application/json")
    @POST("/v4/order/detail")
    Observable<ApiResponse> getOrderDetail(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("/v4/refund/detail")
    Observable<ApiResponse> getRefundDetail(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/apply")
    Observable<ApiResponse> applyRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/confirm")
    Observable<ApiResponse> confirmRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/allow")
    Observable<ApiResponse> allowRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/reject")
    Observable<ApiResponse> rejectRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/disallow")
    Observable<ApiResponse> disallowRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/cancel")
    Observable<ApiResponse> cancelRefund(@Body Map<String, Object> params);

    /**
     * The list, search, logistics and customer methods take a raw Map, so any key and value types
     * compile. Their keys are filled by MapBuilder in the repository.
     */
    @Headers("Content-type: application/json")
    @POST("v4/refund/list")
    Observable<ApiResponse> getRefundList(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/search")
    Observable<ApiResponse> searchRefunds(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/logistics/returns")
    Observable<ApiResponse> submitReturnLogistics(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/customer/apply")
    Observable<ApiResponse> applyCustomerService(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/customer/detail")
    Observable<ApiResponse> getCustomerServiceDetail(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/customer/cancel")
    Observable<ApiResponse> cancelCustomerService(@Body Map params);

}
