/*
 * Declares the Retrofit call that POSTs a JSON map to the token refresh endpoint and returns the
 * raw ApiResponse as an Observable.
 */
package cc.zenbefen.dongjia.djinterceptor;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TokenApi {
    @Headers("Content-type: application/json")
    @POST("v4/user/token/refresh")
    Observable<ApiResponse> refreshToken(@Body Map<String, Object> body);
}
