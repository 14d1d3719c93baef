/*
 * Declares Retrofit endpoints that link shop items to community articles. They read and set the
 * switch that syncs items to articles, publish an item article, and list short-video items with
 * and without an associated article. Each returns an Observable of ApiResponse.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * switchSyncArticle reads the switch and sends no body; setSyncArticleSwitch changes it with a
 * parameter map.
 */
public interface ShopItemArticleApi {

    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 查询商品同步动态开关是否开启
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/shop/item/sync/article/switch")
    Observable<ApiResponse> switchSyncArticle();

    /**
     * 分享/发布商品文章
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/publish/item/article")
    Observable<ApiResponse> publishItemArticle(@Body Map<String, Object> params);

    /**
     * 短视频商品未关联文章列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/shop/item/video/unpublihed/list")
    Observable<ApiResponse> listUnpublishedVideoItems(@Body Map<String, Object> params);

    /**
     * 短视频商品已关联文章列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/shop/item/video/publihed/list")
    Observable<ApiResponse> listPublishedVideoItems(@Body Map<String, Object> params);

    /**
     * 设置商品同步动态开关状态
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/shop/item/sync/article/switch/set")
    Observable<ApiResponse> setSyncArticleSwitch(@Body Map<String, Object> params);
}
