package cc.zenbefen.dongjia.refund.repository;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.z;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every endpoint posts its parameter map as the JSON body and returns the raw ApiResponse.
 * RefundRepository maps that response to a typed result.
 */
public interface RefundApi {

    /**
     * The paths with a leading "/" are resolved by Retrofit from the host root, dropping any path
     * on the base URL. The others are appended to the base URL. Keep this in mind when changing
     * either form.
     */
    @Headers("Content-type: application/json")
    @POST("/v4/order/detail")
    z<ApiResponse> getOrderDetail(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("/v4/refund/detail")
    z<ApiResponse> getRefundDetail(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/apply")
    z<ApiResponse> applyRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/confirm")
    z<ApiResponse> confirmRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/allow")
    z<ApiResponse> allowRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/reject")
    z<ApiResponse> rejectRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/disallow")
    z<ApiResponse> disallowRefund(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/cancel")
    z<ApiResponse> cancelRefund(@Body Map<String, Object> params);

    /**
     * These endpoints take a raw Map, so they accept the output of MapBuilder.build() without a
     * cast.
     */
    @Headers("Content-type: application/json")
    @POST("v4/refund/list")
    z<ApiResponse> getRefundList(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/refund/search")
    z<ApiResponse> searchRefunds(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/logistics/returns")
    z<ApiResponse> submitReturnLogistics(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/customer/apply")
    z<ApiResponse> applyCustomerService(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/customer/detail")
    z<ApiResponse> getCustomerServiceDetail(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/customer/cancel")
    z<ApiResponse> cancelCustomerService(@Body Map params);

}
