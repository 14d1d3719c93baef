/*
 * Retrofit interface for the live home service. Each method POSTs the given map as a JSON body and
 * returns an RxJava Observable of the raw ApiResponse, which callers parse into typed data. The
 * paths cover the hot feed, hot craftsmen, category tags and lives, booked lives and craftsmen,
 * and booking or cancelling a craftsman.
 */
package cc.zenbefen.dongjia.live.homepage.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Endpoints of the older live home tabs (hot, category, subscribe).
 */
public interface LiveHomeApi {
    /**
     * Every method here sets the same Content-type header. A new endpoint that sends a map body
     * would need the same header to match.
     */
    @Headers("Content-type: application/json")
    @POST("v4/live/home/hot")
    Observable<ApiResponse> getHot(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/home/crafts")
    Observable<ApiResponse> listHotCrafts(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/home/category/tags")
    Observable<ApiResponse> listCategoryTags(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/home/category/list")
    Observable<ApiResponse> listCategoryLives(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/book/list")
    Observable<ApiResponse> listBookedLives(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/book/craftsman/list")
    Observable<ApiResponse> listBookedCrafts(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/book/craftsman")
    Observable<ApiResponse> bookCraft(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/live/cancel/book/craftsman")
    Observable<ApiResponse> cancelBookCraft(@Body Map<String, Object> params);
}
