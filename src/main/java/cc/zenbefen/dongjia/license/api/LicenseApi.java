/*
 * Declares one Retrofit call that posts a JSON map as the body and returns the server's answer as
 * an Observable of ApiResponse.
 */
package cc.zenbefen.dongjia.license.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LicenseApi {

    /**
     * res: the address of the merchant entry agreement page.
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/licence/url")
    Observable<ApiResponse> fetchLicenceUrl(@Body Map<String, Object> map);
}
