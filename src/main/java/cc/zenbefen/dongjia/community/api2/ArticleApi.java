/*
 * Declares Retrofit endpoints to fetch, publish, update and report-check community articles. Each
 * method POSTs its body as JSON to a path relative to the base URL and returns an Observable of
 * ApiResponse, which needs an RxJava call adapter registered on the Retrofit instance.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.community.datamodel.ArticleDetailRequestModel;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ArticleApi {

    /**
     * A compile-time constant, so annotations may use it; Retrofit splits it at the colon into
     * header name and value.
     */
    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 文章详情
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/mk/post/detail")
    Observable<ApiResponse> getArticleDetail(@Body ArticleDetailRequestModel model);

    /**
     * 发布文章
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/mk/publish/article")
    Observable<ApiResponse> publishArticle(@Body ArticlePublishModel params);

    /**
     * 是否被举报
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/report/isReported")
    Observable<ApiResponse> isReported(@Body Map params);


    /**
     * 修改动态
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/mk/update/article")
    Observable<ApiResponse> updateArticle(@Body ArticlePublishModel params);
}
