/*
 * Declares one Retrofit POST to v4/customer/floatAirView that takes a JSON body and returns the
 * raw ApiResponse for FloatAirRepository to parse.
 */
package cc.zenbefen.dongjia.search.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FloatAirService {

    @Headers({"Content-type: application/json"})
    @POST("v4/customer/floatAirView")
    Observable<ApiResponse> postFloatAirView(@Body Object request);


}
