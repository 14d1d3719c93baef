/*
 * Declares the Retrofit service for the goods module's v4 endpoints, covering items, auction
 * crafts and sessions, deposits, publish templates, evaluations, recommendations and collecting.
 * Every method is a POST that sends one @Body as JSON and returns the server reply as an
 * ApiResponse inside an RxJava Observable. Most bodies are loose Map<String, Object> parameter
 * maps that callers build, and a few are typed request beans. The interface holds no state and
 * sets no order between calls, so a caller that needs several calls must compose the Observables
 * itself.
 */
package cc.zenbefen.dongjia.goods.api;

import cc.zenbefen.dongjia.goods.datamodel.ReqCreateAuction;
import cc.zenbefen.dongjia.goods.datamodel.CreateTemplateRequest;
import cc.zenbefen.dongjia.goods.datamodel.GoodsInfoBean;
import cc.zenbefen.dongjia.goods.model.publish.CraftListRequest;
import cc.zenbefen.dongjia.goods.model.publish.RelateAuctionsRequest;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime and resolves each relative path against the base
 * URL of the Retrofit instance that creates it. The returned Observables are cold: no request is
 * sent until something subscribes, and each subscription sends a new request. Retrofit has no
 * interface-wide header annotation, so the Content-type header is declared on every method, and a
 * new method copied from these should keep it.
 */
public interface GoodsApi2 {
    /**
     * With a JSON converter, a Map body becomes a JSON object whose fields are the map's keys, so
     * the key names and value types chosen by the caller are exactly what is sent; nothing here
     * checks them.
     */
    @POST("v4/item/check/auth/craftsman/category")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> checkCraftsmanCategoryAuth(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/ground/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listCraftsGround(@Body Map<String, Object> options);

    @POST("v4/auction/baseConfig")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getAuctionBaseConfig(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/get/zeroCount")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getCraftsZeroCount(@Body Map<String, Object> options);

    /**
     * deleteCraft and recallCraft change state on the server, and because the Observable is cold,
     * subscribing twice sends the request twice.
     */
    @POST("v4/auction/crafts/delete")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> deleteCraft(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/get/forUpdate")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getCraftForUpdate(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/recall")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> recallCraft(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/audit/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listCraftAudit(@Body Map<String, Object> options);

    /**
     * Listing and deleting session crafts use the "v4/session/crafts" prefix, while submitting,
     * creating and updating sessions use "v4/auction/crafts/...", so related session calls do not
     * share one prefix.
     */
    @POST("v4/session/crafts/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listSessionCrafts(@Body Map<String, Object> options);

    @POST("v4/session/crafts/del")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> deleteSessionCraft(@Body Map<String, Object> options);

    @POST("v4/session/crafts/audit/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listSessionAudit(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/session/audit/submit")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> submitSessionAudit(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/category/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listCraftCategories(@Body Map<String, Object> options);

    /**
     * createAuctionSession and updateAuctionSession take the same parameter type, so only the path
     * tells a create payload from an update one.
     */
    @POST("v4/auction/crafts/auction/session/create")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> createAuctionSession(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/auction/session/update")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> updateAuctionSession(@Body Map<String, Object> options);

    @POST("v4/session/deposit/template")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getDepositTemplate(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/auction/session/app")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getAuctionSessionApp(@Body Map<String, Object> options);

    @POST("v4/session/deposit/gear")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listDepositGears(@Body Map<String, Object> options);

    @POST("v4/session/crafts/auction/related")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listSessionRelatedAuctions(@Body Map<String, Object> options);

    @POST("v4/auction/crafts/session/relate/del")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> deleteSessionRelation(@Body Map<String, Object> options);

    /**
     * Moving a relation to the tail and moving it to the head are separate endpoints, not one move
     * call with a direction, so the caller chooses the method for the direction.
     */
    @POST("v4/session/crafts/rel/toTail")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> moveRelationToTail(@Body Map<String, Object> options);

    @POST("v4/session/crafts/rel/toHead")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> moveRelationToHead(@Body Map<String, Object> options);

    @POST("v4/session/crafts/timepointDetail/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listTimepointDetails(@Body Map<String, Object> options);

    @POST("v4/session/crafts/around/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listAroundCrafts(@Body Map<String, Object> options);

    @POST("v4/session/crafts/schedule")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getCraftSchedule(@Body Map<String, Object> options);

    @POST("v4/session/crafts/auction/deposit/bind")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> bindAuctionDeposit(@Body Map<String, Object> options);

    /**
     * addItem and updateItem further down share GoodsInfoBean as their body, just as the two
     * auction craft calls share ReqCreateAuction.
     */
    @POST("v4/item/add")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> addItem(@Body GoodsInfoBean options);

    /**
     * addAuctionCraft and updateAuctionCraft share ReqCreateAuction. Keep the bean compatible
     * with both endpoints when changing it.
     */
    @POST("v4/auction/crafts/add")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> addAuctionCraft(@Body ReqCreateAuction options);

    /**
     * The converter serializes typed bodies such as CreateTemplateRequest, CraftListRequest and
     * RelateAuctionsRequest from their fields, so renaming a field in those beans changes the JSON
     * sent unless the bean maps names explicitly.
     */
    @POST("v4/item/publish/template/add")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> addPublishTemplate(@Body CreateTemplateRequest options);

    @POST("v4/auction/crafts/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listCrafts(@Body CraftListRequest options);

    @POST("v4/session/crafts/auction/relation/add")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> addSessionRelation(@Body RelateAuctionsRequest options);

    /**
     * oneclickReceive accepts any Object as body, so the compiler cannot check what is sent, and
     * the converter serializes whatever runtime type the caller passes.
     */
    @POST("v4/coupon/oneclickReceive")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> oneclickReceive(@Body Object options);

    /**
     * searchServiceItems, isReported and getCrowdfundingTime take a raw Map, so neither keys nor
     * values are type-checked at compile time.
     */
    @POST("v4/item/service/search")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> searchServiceItems(@Body Map options);

    @POST("v4/item/update")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> updateItem(@Body GoodsInfoBean options);

    @POST("v4/auction/crafts/update")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> updateAuctionCraft(@Body ReqCreateAuction options);

    @POST("v4/category/attribute/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listCategoryAttributes(@Body Map<String, Object> options);

    @POST("v4/item/detail")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getItemDetail(@Body Map<String, Object> options);

    //秒杀细节
    @POST("v4/activity/seckill/info")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getSeckillInfo(@Body Map<String, Object> options);

    /**
     * updateItemStatus sends only a parameter map, whereas updateItem posts a whole GoodsInfoBean.
     */
    @POST("v4/item/update/status")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> updateItemStatus(@Body Map<String, Object> options);

    @POST("v4/category/craftsman/auth/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listCraftsmanAuth(@Body Map<String, Object> options);

    @POST("v4/activity/board/base")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getBoardBase(@Body Map<String, Object> options);

    /**
     * collectItem and uncollectItem form a pair under "v4/mk", and the interface does nothing to
     * keep a pending request of one from overlapping a later request of the other.
     */
    @POST("v4/mk/collect/item")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> collectItem(@Body Map<String, Object> options);

    @POST("v4/mk/uncollect/item")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> uncollectItem(@Body Map<String, Object> options);

    @POST("v4/item/craftsman/card")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getCraftsmanCard(@Body Map<String, Object> options);

    @POST("v4/item/recommend/evaluate")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getRecommendEvaluate(@Body Map<String, Object> options);

    @POST("v4/bargain/item_detail")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getBargainItemDetail(@Body Map<String, Object> options);

    // 商品详情新人专享
    @POST("v4/popup/newcomer/item/detail")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getNewcomerItemDetail(@Body Map<String, Object> options);

    @POST("v4/report/isReported")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> isReported(@Body Map options);

    @POST("v4/craftsman/coupon/show/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listCraftsmanCoupons(@Body Map<String, Object> options);

    @POST("v4/shop/item/manage/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listShopItemManage(@Body Map<String, Object> options);

    @POST("v4/item/top")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> topItem(@Body Map<String, Object> options);

    /**
     * Selecting, reading and deleting publish templates share the "v4/item/publish/template" path
     * with addPublishTemplate above.
     */
    @POST("v4/item/publish/template/select")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> selectPublishTemplates(@Body Map<String, Object> options);

    @POST("v4/item/publish/template/detail")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getPublishTemplateDetail(@Body Map<String, Object> options);

    @POST("v4/item/publish/template/delete")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> deletePublishTemplate(@Body Map<String, Object> options);

    @POST("v4/activity/personal/crowdfunding/time")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getCrowdfundingTime(@Body Map options);

    @POST("v4/item/evaluate/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listItemEvaluates(@Body Map<String, Object> options);

    @POST("v4/item/other/evaluate/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listOtherEvaluates(@Body Map<String, Object> options);

    /**
     * These recommendation calls use three different path prefixes ("v4/holo/...",
     * "v4/item/detail/...", "v4/recommend/..."), so no common base path can be factored out.
     */
    @POST("v4/holo/item/detail/post/recommend/list")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> listHoloRecommend(@Body Map<String, Object> options);

    @POST("v4/item/detail/new/recommend")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getNewRecommend(@Body Map<String, Object> options);

    @POST("v4/recommend/item/mouse")
    @Headers(value = "Content-type: application/json")
    Observable<ApiResponse> getMouseRecommend(@Body Map<String, Object> options);
}
