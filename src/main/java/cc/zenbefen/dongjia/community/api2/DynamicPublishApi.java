/*
 * Declares a single Retrofit POST that sends a DynamicPublishModel as the JSON body to publish a
 * dynamic post and returns an Observable of ApiResponse.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DynamicPublishApi {

    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 发送 发布动态 的信息
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/mk/publish/sentence")
    Observable<ApiResponse> publishSentence(@Body DynamicPublishModel params);
}
