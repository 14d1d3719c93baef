/*
 * Declares one Retrofit call that fetches user center data as a form-encoded POST, sending each
 * map entry as a form field.
 */
package cc.zenbefen.dongjia.im.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserCenterApi {

    @FormUrlEncoded
    @POST("v2/users/center")
    Observable<ApiResponse> getUserCenter(@FieldMap Map<String, Object> data);
}
