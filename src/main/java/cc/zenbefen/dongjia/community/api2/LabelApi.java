/*
 * Declares Retrofit endpoints for tags: creating, searching, validating and listing recommended
 * ones. Unlike the map-based interfaces, each method takes a typed request model, so the JSON
 * field names follow those model classes as the converter serializes them.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.community.datamodel.LabelCreateRequestModel;
import cc.zenbefen.dongjia.community.datamodel.LabelSearchRequestModel;
import cc.zenbefen.dongjia.community.datamodel.LabelVerifyRequestModel;
import cc.zenbefen.dongjia.community.datamodel.PagingRequestModel;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LabelApi {

    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 发布标签
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/mk/publish/tag")
    Observable<ApiResponse> publishTag(@Body LabelCreateRequestModel model);

    /**
     * 标签搜索列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/mk/tag/list")
    Observable<ApiResponse> searchTags(@Body LabelSearchRequestModel model);

    /**
     * 校验
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/mk/validate/tag")
    Observable<ApiResponse> validateTag(@Body LabelVerifyRequestModel model);

    /**
     * 获取推荐的标签列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/mk/recommend/tag/list")
    Observable<ApiResponse> listRecommendedTags(@Body PagingRequestModel model);
}
