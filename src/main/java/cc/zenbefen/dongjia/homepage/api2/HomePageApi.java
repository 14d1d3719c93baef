/*
 * Declares the home-page HTTP endpoints as a Retrofit service interface. Each method maps to a
 * POST on a path relative to the Retrofit base URL and always sends the static header
 * Content-type: application/json. Each returns an RxJava Observable of the untyped ApiResponse
 * envelope. Bodies are Map, Object or small request models that the Retrofit converter serializes,
 * so callers decide which field names the server receives. With Retrofit's RxJava adapter, no
 * request goes out until the Observable is subscribed, and each new subscription sends the request
 * again.
 */
package cc.zenbefen.dongjia.homepage.api2;

import cc.zenbefen.dongjia.homepage.datamodel.PagedRequestModel;
import cc.zenbefen.dongjia.homepage.datamodel.SearchRequest;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Callers get an implementation from a Retrofit instance. The interface holds no state of its own,
 * and callers must unpack every reply from ApiResponse themselves.
 */
public interface HomePageApi {

    /**
     * Unlike most endpoints here, this one takes no body parameter, so the POST carries no
     * caller-supplied payload.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/auction")
    Observable<ApiResponse> fetchAuction();


    /**
     * The search criteria travel in SearchRequest, so whatever filters the server applies come
     * from the caller's request object.
     */
    @Headers("Content-type: application/json")
    @POST("v4/recommend/item/newproduct")
    Observable<ApiResponse> fetchNewProducts(@Body SearchRequest request);

    /**
     * Paging parameters travel inside PagedRequestModel, so any page index or size the server sees
     * comes from the caller's model.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/tab/content/list")
    Observable<ApiResponse> fetchTabContent(@Body PagedRequestModel requestModel);

    /**
     * The body type is EmptyResult, a class from the response package used here as a request
     * payload.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/tab/item/list")
    Observable<ApiResponse> fetchTabItems(@Body EmptyResult requestModel);

    /**
     * This accepts any Object as the body, and the converter serializes whatever the caller passes
     * as the JSON payload.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/main")
    Observable<ApiResponse> fetchMain(@Body Object emptyResult);

    /**
     * The raw Map body is serialized key by key, so its keys become the JSON field names sent to
     * the server.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/auction/list")
    Observable<ApiResponse> fetchAuctionList(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/homepage/live")
    Observable<ApiResponse> fetchLive(@Body Map map);

    @Headers("Content-type: application/json")
    @POST("v4/customer/advertisement")
    Observable<ApiResponse> fetchAdvertisement(@Body Object object);

    @Headers("Content-type: application/json")
    @POST("v4/homepage/live/list")
    Observable<ApiResponse> fetchLiveList(@Body Map map);

    /**
     * Like fetchAuction, this declares no body, so nothing caller-supplied is posted.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/live/configuration")
    Observable<ApiResponse> fetchLiveConfiguration();

    /**
     * Same Object-body shape as fetchLiveCardV2, but posted to the path without the V2 suffix.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/live/card")
    Observable<ApiResponse> fetchLiveCard(@Body Object object);//1.0通道

    /**
     * 设置提醒拍卖
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/setpush")
    Observable<ApiResponse> setAuctionPush(@Body Map<String, Object> body);


    /**
     * Declares no body parameter; the tabs come back inside the ApiResponse envelope.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/home/tab")
    Observable<ApiResponse> fetchHomeTab();

    /**
     * Paired with fetchLiveCard; both take an arbitrary Object body, and callers choose between
     * the two paths.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/live/card/V2")
    Observable<ApiResponse> fetchLiveCardV2(@Body Object baseReqArg);//2.0通道

    /**
     * 取消提醒拍卖
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/cancelpush")
    Observable<ApiResponse> cancelAuctionPush(@Body Map body);

    /**
     * The result comes back only as the raw envelope, so the caller must interpret what the check
     * returned.
     */
    @Headers("Content-type: application/json")
    @POST("v4/app/ab/check")
    Observable<ApiResponse> checkAbTest(@Body Object baseReqArg);


    /**
     * Posts to the same path as cancelAuctionPush; only the declared parameter differs, typed here
     * as Map<String, Object> instead of a raw Map.
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/cancelpush")
    Observable<ApiResponse> cancelAuctionPushByMap(@Body Map<String, Object> body);


    /**
     * Uses the main path with a /check suffix and, unlike fetchMain, takes a typed Map<String,
     * Object> body.
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/main/check")
    Observable<ApiResponse> checkHomepageMain(@Body Map<String, Object> body);


    /**
     * 限时-竞拍
     */
    @Headers("Content-type: application/json")
    @POST("v4/recommend/item/spike")
    Observable<ApiResponse> fetchSpikeItems(@Body Map body);

    /**
     * 推荐-内容
     */
    @Headers("Content-type: application/json")
    @POST("v4/recommend/content")
    Observable<ApiResponse> fetchRecommendContent(@Body Map body);

    /**
     * 热门拍卖
     */
    @Headers("Content-type: application/json")
    @POST("v4/recommend/auction/hot")
    Observable<ApiResponse> fetchHotAuctions(@Body Map body);


    /**
     * 推荐-直播
     */
    @Headers("Content-type: application/json")
    @POST("v4/recommend/live")
    Observable<ApiResponse> fetchRecommendLive(@Body Map body);


    /**
     * 上新-新品
     */
    @Headers("Content-type: application/json")
    @POST("v4/recommend/item/newShelf")
    Observable<ApiResponse> fetchNewShelfItems(@Body Map body);

    /**
     * 集市
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/market")
    Observable<ApiResponse> fetchMarket(@Body Map<String, Object> body);

    /**
     * 集市-类目
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/market/category")
    Observable<ApiResponse> fetchMarketCategories(@Body Map<String, Object> body);

    /**
     * 集市- 列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/homepage/market/list")
    Observable<ApiResponse> fetchMarketList(@Body Map<String, Object> body);

    /**
     * 首页-默认文案
     */
    @Headers("Content-type: application/json")
    @POST("v4/word/homepage/default")
    Observable<ApiResponse> fetchDefaultSearchWord(@Body Map body);


    /**
     * 获取二级目录列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/navigation/category/subcategory")
    Observable<ApiResponse> fetchSubcategories(@Body Map<String, Object> body);

    /**
     * 获取导航tab列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/navigation/tabs")
    Observable<ApiResponse> fetchNavigationTabs(@Body Map body);


    /**
     * 拍卖首页 关注匠人的上新
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/home/v202004/followedCraftsNewArrival")
    Observable<ApiResponse> fetchFollowedCraftsNewArrival(@Body Map body);

    /**
     * 拍卖首页 获取header
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/home/v202004/header")
    Observable<ApiResponse> fetchAuctionHeader(@Body Map body);

    /**
     * 拍卖首页 推荐
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/home/v202004/recommend")
    Observable<ApiResponse> fetchAuctionRecommend(@Body Map body);

    /**
     * 拍卖首页 获取tab切换的拍品列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/home/tabAuction/list")
    Observable<ApiResponse> fetchTabAuctionList(@Body Map body);

    /**
     * 拍卖首页 关注匠人的专场
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/home/v202004/followedCraftsSession")
    Observable<ApiResponse> fetchFollowedCraftsSession(@Body Map body);

    /**
     * 拍卖首页 关注匠人的拍品
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/home/v202004/followedCraftsAuction")
    Observable<ApiResponse> fetchFollowedCraftsAuction(@Body Map body);

    /**
     * 获取新人引导
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/home/v202004/showNewbieGuide")
    Observable<ApiResponse> fetchNewbieGuide(@Body Map body);

    /**
     * 获取未支付订单弹窗
     */
    @Headers("Content-type: application/json")
    @POST("v4/auction/order/notPay/dialog")
    Observable<ApiResponse> fetchNotPayDialog(@Body Map body);

}
