/*
 * Retrofit interface for the carousel request: a JSON POST whose body is the given map, returned
 * as a raw ApiResponse Observable.
 */
package cc.zenbefen.dongjia.search.utils;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 搜索入口用到的图片轮播接口。
 */
public interface SearchHelperService {
    @Headers("Content-type: application/json")
    @POST("v4/search/banner")
    Observable<ApiResponse> fetchImages(@Body Map<String, Object> params);
}
