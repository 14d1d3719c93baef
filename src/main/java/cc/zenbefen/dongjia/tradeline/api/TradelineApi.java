/*
 * Declares the trade-line HTTP endpoints as a Retrofit interface. Each method is one POST to a
 * path resolved against the Retrofit instance's base URL, with its argument serialized as the
 * request body. Each returns an RxJava Observable that emits the parsed ApiResponse, and the
 * request is sent only when that Observable is subscribed. Callers build the body themselves,
 * mostly as a Map of request fields. Most methods set a JSON Content-type header explicitly; those
 * that do not leave the body's media type to the converter that serializes it.
 */
package cc.zenbefen.dongjia.tradeline.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderEvaluate;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TradelineApi {
    /**
     * Retrofit emits an ApiResponse only for a successful HTTP status; a non-2xx status or a
     * network failure arrives as an error on the Observable, and this holds for every method here.
     */
    @Headers("Content-type: application/json")
    @POST("v4/deposit/prePay")
    Observable<ApiResponse> prePay(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/tl/phone/bind")
    Observable<ApiResponse> bindPhone(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/tl/card/unbind")
    Observable<ApiResponse> unbindCard(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/cos/tl/card/bind")
    Observable<ApiResponse> bindCosCard(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/card/detail")
    Observable<ApiResponse> cardDetail(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/craftsman/profile/detail")
    Observable<ApiResponse> craftsmanProfile(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/item/evaluate/detail")
    Observable<ApiResponse> evaluateDetail(@Body Map<String, Object> params);

    /**
     * 注册
     */
    @Headers("Content-type: application/json")
    @POST("v4/craftsman/tl/register")
    Observable<ApiResponse> registerCraftsman(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/cash/record/stat")
    Observable<ApiResponse> cashRecordStat(@Body Map<String, Object> params);

    /**
     * Unlike the Map-based calls, the body is a typed OrderEvaluate, so the JSON field names
     * follow that class's serialized fields.
     */
    @Headers("Content-type: application/json")
    @POST("v4/evaluate/add")
    Observable<ApiResponse> addEvaluate(@Body OrderEvaluate orderCommentInfo);

    /**
     * The body is declared as a plain Object, so any value the converter can serialize is
     * accepted, including a Map or a data object.
     */
    @Headers("Content-type: application/json")
    @POST("v4/account/infoNew")
    Observable<ApiResponse> accountInfo(@Body Object params);

    /**
     * 评价引导
     */
    @Headers("Content-type: application/json")
    @POST("v4/evaluate/guide")
    Observable<ApiResponse> evaluateGuide(@Body Map params);

    /**
     * 评价引导tags
     */
    @Headers("Content-type: application/json")
    @POST("v4/evaluate/guide/tags")
    Observable<ApiResponse> evaluateGuideTags(@Body Map params);

    /**
     * This call and the evaluation and order calls around it take a raw Map, so the compiler
     * checks neither key nor value types, and whatever the map holds is serialized as it is.
     */
    @Headers("Content-type: application/json")
    @POST("v4/evaluate/order/list")
    Observable<ApiResponse> evaluateOrderList(@Body Map params);

    /**
     * This is the only path in this interface under v3 rather than v4.
     */
    @Headers("Content-type: application/json")
    @POST("v3/order/community/config/get")
    Observable<ApiResponse> communityConfig(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/order/detail")
    Observable<ApiResponse> orderDetail(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/cos/tl/card/list")
    Observable<ApiResponse> cosCardList(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/card/del")
    Observable<ApiResponse> deleteCard(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/deposit/detail")
    Observable<ApiResponse> depositDetail(@Body Map<String, Object> params);

    /**
     * 验证验证码
     */
    @Headers("Content-type: application/json")
    @POST("v4/settings/checkcode")
    Observable<ApiResponse> checkSettingsCode(@Body Map params);

    @Headers("Content-type: application/json")
    @POST("v4/cash/add")
    Observable<ApiResponse> addCash(@Body Map<String, Object> params);


    /**
     * 未兑换的礼品卡列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/theme/giftCard/unExchange/list")
    Observable<ApiResponse> unExchangeGiftCards(@Body Map<String, Object> params);


    /**
     * 已兑换的礼品卡列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/theme/giftCard/exchange/list")
    Observable<ApiResponse> exchangeGiftCards(@Body Map<String, Object> params);


    /**
     * 已过期的礼品卡列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/theme/giftCard/expired/list")
    Observable<ApiResponse> expiredGiftCards(@Body Map<String, Object> params);
    /**
     * 礼品卡详情
     */
    @Headers("Content-type: application/json")
    @POST("v4/theme/giftCard/detail")
    Observable<ApiResponse> giftCardDetail(@Body Map<String, Object> params);

    /**
     * The four account calls starting here each take their fields in a Map parameter named body
     * and send the same JSON header.
     */
    @Headers("Content-type: application/json")
    @POST("v4/account/gmInfo")
    Observable<ApiResponse> gmInfo(@Body Map<String, Object> body);


    @Headers("Content-type: application/json")
    @POST("v4/account/gmSync")
    Observable<ApiResponse> gmSync(@Body Map<String, Object> body);


    @Headers("Content-type: application/json")
    @POST("v4/account/gmMsgCode")
    Observable<ApiResponse> gmMsgCode(@Body Map<String, Object> body);

    @Headers("Content-type: application/json")
    @POST("v4/account/gmSign")
    Observable<ApiResponse> gmSign(@Body Map<String, Object> body);

    /**
     * There is no Content-type annotation here, so the header sent is whatever media type the body
     * converter reports for the serialized Map.
     */
    @POST("v4/rebate/add")
    Observable<ApiResponse> addRebate(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/financial/list")
    Observable<ApiResponse> financialList(@Body Map<String, Object> params);


    @Headers("Content-type: application/json")
    @POST("v4/financial/detail")
    Observable<ApiResponse> financialDetail(@Body Map<String, Object> params);

    /**
     * This call also has no Content-type annotation, unlike the financial and bank calls around
     * it.
     */
    @POST("v4/cash/detail")
    Observable<ApiResponse> cashDetail(@Body Map<String, Object> params);

    @Headers("Content-type: application/json")
    @POST("v4/bank/list")
    Observable<ApiResponse> bankList(@Body Map<String, Object> params);

    /**
     * The parameter is named param rather than params here and in the next two calls; the name has
     * no effect on the request.
     */
    @Headers("Content-type: application/json")
    @POST("v4/card/add")
    Observable<ApiResponse> addCard(@Body Map<String, Object> param);

    @Headers("Content-type: application/json")
    @POST("v4/bank/branchList")
    Observable<ApiResponse> bankBranchList(@Body Map<String, Object> param);

    @Headers("Content-type: application/json")
    @POST("v4/cash/record")
    Observable<ApiResponse> cashRecord(@Body Map<String, Object> param);

}
