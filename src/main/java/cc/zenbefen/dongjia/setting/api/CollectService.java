/*
 * Retrofit declarations for the customer collect endpoints. Each one POSTs its map as a JSON body
 * and returns the raw ApiResponse, which callers such as CollectApi convert into a typed result.
 */
package cc.zenbefen.dongjia.setting.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CollectService {

    @Headers({
            "Content-type: application/json",
    })
    @POST("v4/customer/collect/info")
    Observable<ApiResponse> getCollectInfo(@Body Map<String, Object> param);

    @Headers({
            "Content-type: application/json",
    })
    @POST("v4/customer/collect/save")
    Observable<ApiResponse> saveCollectInfo(@Body Map<String, Object> param);

    @Headers({
            "Content-type: application/json",
    })
    @POST("v4/customer/collect/skip")
    Observable<ApiResponse> skipCollectInfo(@Body Map<String, Object> param);

    /**
     * This is the only method here with the CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT
     * headers, each set to 3000.
     */
    @Headers({
            "Content-type: application/json",
            "CONNECT_TIMEOUT:3000",
            "READ_TIMEOUT:3000",
            "WRITE_TIMEOUT:3000",
    })
    @POST("v4/customer/collect/ab_show")
    Observable<ApiResponse> showAbTest(@Body Map<String, Object> param);

}
