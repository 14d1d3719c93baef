package cc.zenbefen.dongjia.skin.repository;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 皮肤的API
 */
public interface SkinService {

    /**
     * 当前生效的皮肤
     */
    @Headers("Content-type: application/json")
    @POST("v4/skin/get")
    Observable<ApiResponse> getSkin(@Body Map<String, Object> params);

    /**
     * 预览皮肤
     *
     * @param params id：皮肤ID
     */
    @Headers("Content-type: application/json")
    @POST("v4/skin/preview")
    Observable<ApiResponse> getSkinPreview(@Body Map<String, Object> params);
}
