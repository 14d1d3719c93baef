/*
 * Two JSON POST calls, one for a lighter user-center payload and one for checking whether instant
 * messaging is available, each emitting ApiResponse.
 */
package cc.zenbefen.dongjia.user.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * isImAvailable posts to the same path as UserService.isImAvailable, so both follow one server
 * route.
 */
public interface UserCenterSimpleService {

    /**
     * 用户中心（简版）
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/center/simple")
    Observable<ApiResponse> getUserCenterSimple(@Body Map body);

    /**
     * im是否可用
     */
    @Headers("Content-type: application/json")
    @POST("v4/user/im/available")
    Observable<ApiResponse> isImAvailable(@Body Map body);

}
