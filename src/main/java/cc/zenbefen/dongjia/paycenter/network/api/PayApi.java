/*
 * Retrofit service whose methods each POST a JSON body to a v4 pay or order path and return an
 * RxJava Observable of ApiResponse. Callers build the body as a request model or a key-value map,
 * and the request starts only once the Observable is subscribed.
 */
package cc.zenbefen.dongjia.paycenter.network.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.paycenter.datamodel.request.PrePayRequestModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PayApi {
    /**
     * Retrofit's Headers annotation takes strings in "Name: value" form, so this one constant
     * serves every method.
     */
    String CONTENT_TYPE = "Content-type: application/json";

    @Headers({CONTENT_TYPE})
    @POST("v4/pay/prePay")
    Observable<ApiResponse> prePay(@Body PrePayRequestModel body);

    @Headers(PayApi.CONTENT_TYPE)
    @POST("v4/pay/info")
    Observable<ApiResponse> queryPayInfo(@Body Map<String, Object> params);

    @Headers(PayApi.CONTENT_TYPE)
    @POST("v4/pay/confirming")
    Observable<ApiResponse> confirmPaying(@Body Map body);

    @Headers({CONTENT_TYPE})
    @POST("v4/pay/channel")
    Observable<ApiResponse> queryChannels(@Body Map<String, Object> body);

    @Headers({CONTENT_TYPE})
    @POST("v4/order/balanceInfo")
    Observable<ApiResponse> queryBalanceInfo(@Body Map<String, Object> body);

    @Headers({CONTENT_TYPE})
    @POST("v4/pay/result")
    Observable<ApiResponse> queryPayResult(@Body Map<String, Object> body);
}
