/*
 * Retrofit declarations for the deeplink match, short-link info and Android patch-check POST
 * endpoints, each sending a JSON map body and returning an ApiResponse stream.
 */
package cc.zenbefen.dongjia.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DeeplinkApi {

    /**
     * The first two endpoints carry CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers of
     * 3000 each; checkAndroidFix sends only the content type.
     */
    @Headers({"Content-type: application/json", "CONNECT_TIMEOUT:3000", "READ_TIMEOUT:3000", "WRITE_TIMEOUT:3000"})
    @POST("v4/deeplink/matched")
    Observable<ApiResponse> matchDeeplink(@Body Map<String, Object> params);


    /**
     * 获取短链详情
     */
    @Headers({"Content-type: application/json", "CONNECT_TIMEOUT:3000", "READ_TIMEOUT:3000", "WRITE_TIMEOUT:3000"})
    @POST("v4/short/link/info")
    Observable<ApiResponse> getShortLinkInfo(@Body Map params);

    /**
     * 获取修复相关信息
     */
    @Headers({"Content-type: application/json"})
    @POST("bff/fix/checkAndroid")
    Observable<ApiResponse> checkAndroidFix(@Body Map<String,Object> params);
}
