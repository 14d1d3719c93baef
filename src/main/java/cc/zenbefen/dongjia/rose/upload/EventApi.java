package cc.zenbefen.dongjia.rose.upload;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.rose.model.EventBatch;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The caller gives the whole target URL, the endpoint of the SdkConfig passed to init.
 */
public interface EventApi {

    @Headers({"Content-type: application/json"})
    @POST
    Observable<ApiResponse> upload(@Url String url, @Body EventBatch batch);
}
