/*
 * Declares Retrofit endpoints for related articles, related categories and recent tasting posts.
 * Each posts a JSON map built by the caller.
 */
package cc.zenbefen.dongjia.community.api3;

import cc.zenbefen.dongjia.community.datamodel.RecommendArticleModel;
import cc.zenbefen.dongjia.community.datamodel.RecommendCategoryModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TastingArticleBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RecommendService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than under the
     * base URL's path. Both of these methods hit the same path and parse the same reply into
     * different models.
     */
    @POST("/v4/relevant/list/forPostDetail")
    @Headers("Content-type: application/json")
    Call<RecommendArticleModel> listRelevantArticles(@Body Map<String, Object> body);

    @POST("/v4/relevant/list/forPostDetail")
    @Headers("Content-type: application/json")
    Call<RecommendCategoryModel> listRelevantCategories(@Body Map<String, Object> body);

    @POST("v4/holo/post/recentTasting")
    @Headers("Content-type: application/json")
    Call<List<TastingArticleBean>> listRecentTasting(@Body Map<String, Object> body);

}
