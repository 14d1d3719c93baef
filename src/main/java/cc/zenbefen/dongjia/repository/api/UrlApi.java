/*
 * Retrofit declaration for posting a JSON map to an address given on each call; @Url replaces the
 * base URL, and the body comes back as a String.
 */
package cc.zenbefen.dongjia.repository.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UrlApi {

    /**
     * 上报日志
     */
    @Headers({"Content-type: application/json"})
    @POST
    Observable<String> postToUrl(@Url String url, @Body Map<String, Object> params);
}
