/*
 * Declares one body-less Retrofit POST that fetches the list of mentions of the user and returns
 * it as an Observable of ApiResponse.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NotifyApi {

    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 获取谁@我列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/notifys/mentionMe")
    Observable<ApiResponse> listMentionMe();
}
