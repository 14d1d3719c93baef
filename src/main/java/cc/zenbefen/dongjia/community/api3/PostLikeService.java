/*
 * Declares Retrofit POST endpoints to like, unlike, collect and uncollect a post. Each sends a
 * caller-built JSON map and expects an EmptyResult.
 */
package cc.zenbefen.dongjia.community.api3;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PostLikeService {

    @POST("v4/mk/like/post")
    @Headers("Content-type: application/json")
    Call<EmptyResult> likePost(@Body Map<String, Object> body);

    @POST("v4/mk/unlike/post")
    @Headers("Content-type: application/json")
    Call<EmptyResult> unlikePost(@Body Map<String, Object> body);

    /**
     * Collect and uncollect mirror like and unlike, with the same body and result shape.
     */
    @POST("v4/mk/collect/post")
    @Headers("Content-type: application/json")
    Call<EmptyResult> collectPost(@Body Map<String, Object> body);

    @POST("v4/mk/uncollect/post")
    @Headers("Content-type: application/json")
    Call<EmptyResult> uncollectPost(@Body Map<String, Object> body);

}
