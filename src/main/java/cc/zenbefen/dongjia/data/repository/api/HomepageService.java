/*
 * Declares the Retrofit calls of the oldest home tabs and the market list; each one POSTs a JSON
 * body built from a map and yields the raw ApiResponse, which the repositories then parse into
 * typed lists. Retrofit builds the implementation from these annotations, so every path here must
 * match the server exactly.
 */
package cc.zenbefen.dongjia.data.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Endpoints of the oldest home tabs (recommend, craftsmen, topics, videos, follow feed) and the
 * market lists.
 */
public interface HomepageService {
    /**
     * The map carries the page number, built by the repositories' page helper.
     */
    @Headers("Content-type: application/json")
    @POST("v1/homepage/recommend")
    Observable<ApiResponse> getRecommend(@Body Map<String, Object> params);

    /**
     * Called with an empty map; the answer is parsed as a list of tag strings.
     */
    @Headers("Content-type: application/json")
    @POST("v1/homepage/recommend/tags")
    Observable<ApiResponse> getTags(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v1/homepage/craftsman")
    Observable<ApiResponse> getCraftsmen(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v1/homepage/topic")
    Observable<ApiResponse> getTopics(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v1/homepage/video")
    Observable<ApiResponse> getVideos(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v1/homepage/concern")
    Observable<ApiResponse> getFollowFeed(@Body Map<String, Object> params);

    /**
     * Takes the banner id under "id"; the answer is read only as EmptyResult.
     */
    @Headers("Content-type: application/json")
    @POST("v1/homepage/banner")
    Observable<ApiResponse> loadBanner(@Body Map<String, Object> params);

    /**
     * Follow and unfollow both send only "concernId".
     */
    @Headers("Content-type: application/json")
    @POST("v1/concern/add")
    Observable<ApiResponse> follow(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v1/concern/cancel")
    Observable<ApiResponse> unfollow(@Body Map<String, Object> params);

    /**
     * Takes the page number together with "marketId".
     */
    @Headers("Content-type: application/json")
    @POST("v1/market/items")
    Observable<ApiResponse> getMarketItems(@Body Map<String, Object> params);
}
