/*
 * Declares the Retrofit endpoints behind SearchRepository. Every method is a POST with a JSON
 * Content-type header and a @Body. Every one returns Observable<ApiResponse>, so parsing into
 * typed models is left to the callers. Bodies are typed requests (SearchRequest,
 * ItemFilterRequest), string-keyed maps, or a bare Object.
 */
package cc.zenbefen.dongjia.search.repository.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.search.datamodel.ItemFilterRequest;
import cc.zenbefen.dongjia.search.datamodel.query.SearchRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Two paths are each declared twice with different body types, so a caller can send either a
 * SearchRequest or a raw map to the same endpoint. v4/search/auction is declared by
 * postSearchAuction and postSearchAuctionList, and v4/search/craftsman by postSearchCraftsman and
 * postSearchCraftsmanList.
 */
public interface SearchService {
    // 搜索结果列表接口
    @Headers({"Content-type: application/json"})
    @POST("v4/search/new/homepage")
    Observable<ApiResponse> postSearchHomepage(@Body SearchRequest request);

    // 筛选作品列表接口
    @Headers({"Content-type: application/json"})
    @POST("v4/search/itemfilter")
    Observable<ApiResponse> postItemFilter(@Body ItemFilterRequest request);

    // 热词
    @Headers({"Content-type: application/json"})
    @POST("v4/word/homepage/hot")
    Observable<ApiResponse> postHotWords(@Body Object request);

    // 获取关联信息
    @Headers({"Content-type: application/json"})
    @POST("v4/word/homepage/link")
    Observable<ApiResponse> postWordLink(@Body Map<String, Object> request);

    // 拍卖列表
    @Headers({"Content-type: application/json"})
    @POST("v4/search/auction")
    Observable<ApiResponse> postSearchAuction(@Body SearchRequest request);

    // 排行列表
    @Headers({"Content-type: application/json"})
    @POST("v4/search/billboard/group/list")
    Observable<ApiResponse> postBillboardGroups(@Body Map<String, Object> request);

    // 作品列表接口
    @Headers({"Content-type: application/json"})
    @POST("v4/search/item")
    Observable<ApiResponse> postSearchItem(@Body SearchRequest request);

    // 热词以及默认词
    @Headers({"Content-type: application/json"})
    @POST("v4/word/homepage/hotAndDefault")
    Observable<ApiResponse> postHotAndDefault(@Body Map<String, Object> requestMap);

    //名匠列表
    @Headers({"Content-type: application/json"})
    @POST("v4/search/craftsman")
    Observable<ApiResponse> postSearchCraftsman(@Body SearchRequest request);

    //直播列表
    @Headers({"Content-type: application/json"})
    @POST("v4/search/live")
    Observable<ApiResponse> postSearchLive(@Body Map<String, Object> request);

    // 拍卖Map请求
    @Headers({"Content-type: application/json"})
    @POST("v4/search/auction")
    Observable<ApiResponse> postSearchAuctionList(@Body Map<String, Object> request);

    // 名匠列表Map请求
    @Headers({"Content-type: application/json"})
    @POST("v4/search/craftsman")
    Observable<ApiResponse> postSearchCraftsmanList(@Body Map<String, Object> request);

    // 拍卖开启提醒
    @Headers({"Content-type: application/json"})
    @POST("v4/auction/setpush")
    Observable<ApiResponse> postSetPush(@Body Map<String, Object> request);

    // 拍卖关闭提醒
    @Headers({"Content-type: application/json"})
    @POST("v4/auction/cancelpush")
    Observable<ApiResponse> postCancelPush(@Body Map<String, Object> request);


    /**
     * Takes a raw Map, which SearchRepository.searchUsers fills with username, page and limit, the
     * last two as strings.
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/user/search/list")
    Observable<ApiResponse> postUserSearchList(@Body Map request);

    /**
     * Also takes a raw Map, which SearchRepository.getRecommendUsers sends empty.
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/mk/recommend/user/list")
    Observable<ApiResponse> postRecommendUserList(@Body Map request);
}
