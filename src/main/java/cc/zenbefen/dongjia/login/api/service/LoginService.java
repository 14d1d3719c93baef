/*
 * Declares the Retrofit endpoints that LoginApi calls. Each one is a POST that returns an RxJava
 * Observable of ApiResponse. Most send a JSON body with an explicit Content-type header.
 * countryCodes, bindOauth and mergeOauth instead send form-encoded fields from a FieldMap. Every
 * path is relative except countryCodes, whose leading slash makes Retrofit resolve it against the
 * host root rather than the base URL's path.
 */
package cc.zenbefen.dongjia.login.api.service;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginService {

    @Headers("Content-type: application/json")
    @POST("v4/user/fill/skip")
    Observable<ApiResponse> skipFill(@Body Object obj);

    @Headers("Content-type: application/json")
    @POST("v4/user/login")
    Observable<ApiResponse> login(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/settings/checkcode")
    Observable<ApiResponse> checkCode(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/user/update")
    Observable<ApiResponse> updateProfile(@Body Map<String, Object> boby);

    @Headers("Content-type: application/json")
    @POST("v4/user/update/password")
    Observable<ApiResponse> updatePassword(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/user/oauth/login")
    Observable<ApiResponse> oauthLogin(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/user/oauth/authWithMobile")
    Observable<ApiResponse> oauthAuthWithMobile(@Body Map body);

    @Headers("Content-type: application/json")
    @POST("v4/user/gateway/login")
    Observable<ApiResponse> gatewayLogin(@Body Map<String, Object> body);

    /**
     * FormUrlEncoded turns each map entry into one name=value field, so an empty map gives an
     * empty form.
     */
    @FormUrlEncoded
    @POST("/v2/users/codes")
    Observable<ApiResponse> countryCodes(@FieldMap Map<String, String> params);

    @Headers("Content-type: application/json")
    @POST("v4/user/update/mobile")
    Observable<ApiResponse> updateMobile(@Body Map<String, Object> boby);

    @Headers("Content-type: application/json")
    @POST("v4/user/oauth/list")
    Observable<ApiResponse> oauthList(@Body Map<String, Object> body);

    @FormUrlEncoded
    @POST("v2/users/bindoauth")
    Observable<ApiResponse> bindOauth(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v2/users/oauth/merge")
    Observable<ApiResponse> mergeOauth(@FieldMap Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/user/logout")
    Observable<ApiResponse> logout(@Body Map map);

}
