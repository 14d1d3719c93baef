/*
 * Declares Retrofit endpoints for mini-program QR codes, scenes, logos and posters. Each call
 * posts a map as a JSON body and returns an RxJava Observable.
 */
package cc.zenbefen.dongjia.djshare.qrcode;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface QrCodeService {
    /**
     * The three unlimited code endpoints share one path and differ only in the client query
     * parameter.
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/wxmp/qrcode/unlimited?client=AUCTION_MP")
    Observable<ApiResponse> postAuctionQrcode(@Body Map params);

    @Headers({"Content-type: application/json"})
    @POST("v4/wxmp/qrcode/unlimited?client=LIVE_MP")
    Observable<ApiResponse> postLiveQrcode(@Body Map params);

    @Headers({"Content-type: application/json"})
    @POST("v4/wxmp/qrcode/unlimited?client=DHMP")
    Observable<ApiResponse> postDhQrcode(@Body Map params);

    @Headers({"Content-type: application/json"})
    @POST("v4/wxmp/qrcode/shorten/scene")
    Observable<ApiResponse> postShortenScene(@Body Map params);

    @Headers({"Content-type: application/json"})
    @POST("v4/auction/activity/mp/logo")
    Observable<ApiResponse> postAuctionActivityLogo(@Body Map<String, Object> params);

    /**
     * Unlike the other endpoints, this one returns the raw ResponseBody instead of a parsed
     * ApiResponse, so callers read the body themselves.
     */
    @Headers({"Content-type: application/json"})
    @POST("apife/poster/generator")
    Observable<ResponseBody> postPosterGenerator(@Body Map params);
}
