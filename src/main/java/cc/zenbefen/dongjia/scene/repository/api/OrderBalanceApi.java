/*
 * Declares the single Retrofit endpoint that OrderBalanceRepository uses: a JSON POST to
 * v4/order/newBalance that returns the raw ApiResponse.
 */
package cc.zenbefen.dongjia.scene.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OrderBalanceApi {
    @Headers("Content-type: application/json")
    @POST("v4/order/newBalance")
    Observable<ApiResponse> getNewBalance(@Body Map<String, Object> body);
}
