package cc.zenbefen.dongjia.data.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Market categories of the oldest home: every category, the user's chosen tabs, and saving the
 * choice.
 */
public interface MarketCategoryService {
    @Headers("Content-type: application/json")
    @POST("v1/market/category/list")
    Observable<ApiResponse> listCategories(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v1/market/category/save")
    Observable<ApiResponse> saveCategories(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v1/market/tabs")
    Observable<ApiResponse> listTabs(@Body Map<String, Object> params);
}
