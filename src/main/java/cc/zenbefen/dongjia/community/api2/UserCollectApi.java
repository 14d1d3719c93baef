/*
 * Gathers Retrofit endpoints for a user's records and collections: purchase orders, managed shop
 * items, collected items in every state, crowdfunding projects, works and boards, plus following
 * an auction. Every method POSTs its parameter map as JSON and emits one ApiResponse through an
 * Observable. Paging and filter keys come entirely from the caller's map.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * attentAuction alone takes a raw Map, so the compiler accepts any key and value types there; the
 * other methods require String keys.
 */
public interface UserCollectApi {

    /**
     * The JSON header line shared by all seven endpoints.
     */
    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 购买记录
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/order/buylist")
    Observable<ApiResponse> listBuyOrders(@Body Map<String, Object> params);

    /**
     * 商品管理列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/shop/item/manage/list")
    Observable<ApiResponse> listManagedShopItems(@Body Map<String, Object> params);

    /**
     * 收藏商品列表(所有的状态)
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/user/collect/items/list")
    Observable<ApiResponse> listCollectedItems(@Body Map<String, Object> params);

    /**
     * 用户收藏的项目列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/user/collect/crowdfund/list")
    Observable<ApiResponse> listCollectedCrowdfunds(@Body Map<String, Object> params);

    /**
     * 我收藏的作品列表
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/user/collect/yayao/list")
    Observable<ApiResponse> listCollectedYayao(@Body Map<String, Object> params);

    /**
     * 收藏的搭配
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/user/collect/board/list")
    Observable<ApiResponse> listCollectedBoards(@Body Map<String, Object> params);

    /**
     * 用户关注接口
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/auction/attention")
    Observable<ApiResponse> attentAuction(@Body Map params);
}
