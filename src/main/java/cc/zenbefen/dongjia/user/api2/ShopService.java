/*
 * Retrofit declarations for shop search, categories, banners, coupons, live streams, auction items
 * and crowdfunding, each posting a caller-built map as a JSON body and emitting the shared
 * ApiResponse wrapper. Every path is relative, so Retrofit resolves it against the base URL it was
 * built with.
 */
package cc.zenbefen.dongjia.user.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Some methods take a raw Map and others Map<String, Object>; a raw Map accepts any key and value
 * types with no compile-time check, and the keys each endpoint expects are set by the callers, not
 * here. search and search/new are separate routes, and the banner detail, create and delete calls
 * share the v4/shop/banner prefix. Retrofit rejects a null body argument before sending, so even a
 * call with no parameters needs a map, empty if need be.
 */
public interface ShopService {


    /**
     * 店铺 - 搜索
     */
    @Headers("Content-type: application/json")
    @POST("v4/shop/item/search")
    Observable<ApiResponse> searchShopItems(@Body Map body);

    /**
     * 店铺 - 搜索（新）
     */
    @Headers("Content-type: application/json")
    @POST("v4/shop/item/search/new")
    Observable<ApiResponse> searchShopItemsNew(@Body Map body);

    /**
     * 个人募集
     */
    @Headers("Content-type: application/json")
    @POST("v4/activity/personal/crowdfunding/own")
    Observable<ApiResponse> getOwnPersonalCrowdfunding(@Body Map<String, Object> params);

    /**
     * 查询直播回放
     */
    @Headers("Content-type: application/json")
    @POST("v4/shop/live/playback")
    Observable<ApiResponse> getShopLivePlayback(@Body Map<String, Object> params);

    /**
     * 店铺分类列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/shop/category/list")
    Observable<ApiResponse> getShopCategoryList(@Body Map body);

    /**
     * 列举所有匠人券
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/coupon/listAll")
    Observable<ApiResponse> getCraftsmanCouponList(@Body Map body);

    /**
     * 店铺主页直播
     */
    @Headers("Content-type: application/json")
    @POST("v4/shop/homepage/live")
    Observable<ApiResponse> getShopHomepageLive(@Body Map body);

    /**
     * 拍卖-拍品列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/activity/craftsDetail/list")
    Observable<ApiResponse> getAuctionCraftsDetailList(@Body Map body);

    /**
     * 店铺横幅详情
     */
    @Headers("Content-type: application/json")
    @POST("v4/shop/banner/detail")
    Observable<ApiResponse> getShopBannerDetail(@Body Map<String, Object> params);

    /**
     * 创建店铺横幅
     */
    @Headers("Content-type: application/json")
    @POST("v4/shop/banner/create")
    Observable<ApiResponse> createShopBanner(@Body Map<String, Object> params);

    /**
     * 删除店铺横幅
     */
    @Headers("Content-type: application/json")
    @POST("v4/shop/banner/delete")
    Observable<ApiResponse> deleteShopBanner(@Body Map<String, Object> params);


    // 获取匠人主页
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/homepage")
    Observable<ApiResponse> getCraftsmanHomepage(@Body Map<String, Object> params);
}
