package cc.zenbefen.dongjia.custom.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit endpoint declarations of custom-made works (定制). Every call is a POST with a JSON body,
 * relative to the base URL of the Retrofit instance.
 */
public interface CustomApiService {
    /**
     * 定制分类和 tab
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/category/list")
    Observable<ApiResponse> categoryList(@Body Map<String, Object> params);

    /**
     * tab 下可定制的匠人
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/craftsman/list")
    Observable<ApiResponse> craftsmanList(@Body Map<String, Object> params);

    /**
     * 匠人定制主页
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/craftsman/profile")
    Observable<ApiResponse> craftsmanProfile(@Body Map<String, Object> params);

    /**
     * 定制表单项
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/tag/attributes")
    Observable<ApiResponse> tagAttributes(@Body Map<String, Object> params);

    /**
     * 已提交的原料和属性
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/detail")
    Observable<ApiResponse> detail(@Body Map<String, Object> params);

    /**
     * 发起定制
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/create")
    Observable<ApiResponse> create(@Body Object body);

    /**
     * 修改定制
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/update")
    Observable<ApiResponse> update(@Body Object body);

    /**
     * 买家的定制列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/buyer/list")
    Observable<ApiResponse> buyerList(@Body Map<String, Object> params);

    /**
     * 匠人的定制列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/seller/list")
    Observable<ApiResponse> sellerList(@Body Map<String, Object> params);

    /**
     * 催促匠人回复
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/urge")
    Observable<ApiResponse> urge(@Body Map<String, Object> params);

    /**
     * 超时后重新提交
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/resubmit")
    Observable<ApiResponse> resubmit(@Body Map<String, Object> params);

    /**
     * 倒计时结束后让服务端按时间更新状态
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/status/refresh")
    Observable<ApiResponse> refreshStatus(@Body Map<String, Object> params);

    /**
     * 买家看的回复详情
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/reply/detail")
    Observable<ApiResponse> replyDetail(@Body Map<String, Object> params);

    /**
     * 匠人看的需求详情
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/seller/detail")
    Observable<ApiResponse> sellerDetail(@Body Map<String, Object> params);

    /**
     * 报价可填的费用项
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/cost/items")
    Observable<ApiResponse> costItems(@Body Map<String, Object> params);

    /**
     * 匠人报价
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/reply")
    Observable<ApiResponse> reply(@Body Object body);

    /**
     * 匠人拒绝
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/refuse")
    Observable<ApiResponse> refuse(@Body Map<String, Object> params);

    /**
     * 匠人请买家修改需求
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/modify")
    Observable<ApiResponse> askModify(@Body Map<String, Object> params);

    /**
     * 买家接受报价并填收货地址
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/order/create")
    Observable<ApiResponse> orderCreate(@Body Map<String, Object> params);

    /**
     * 买家确认收货
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/order/receive")
    Observable<ApiResponse> orderReceive(@Body Map<String, Object> params);

    /**
     * 发货用的收货信息
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/order/shipInfo")
    Observable<ApiResponse> shipInfo(@Body Map<String, Object> params);

    /**
     * 进度页头部
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/process/detail")
    Observable<ApiResponse> processDetail(@Body Map<String, Object> params);

    /**
     * 进度列表
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/process/list")
    Observable<ApiResponse> processList(@Body Map<String, Object> params);

    /**
     * 匠人上传进度
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/process/add")
    Observable<ApiResponse> processAdd(@Body Object body);

    /**
     * 定制单
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/receipt")
    Observable<ApiResponse> receipt(@Body Map<String, Object> params);

    /**
     * 可选作原料的已购订单
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/ready/orders")
    Observable<ApiResponse> readyOrders(@Body Map<String, Object> params);

    /**
     * 上传原料的示例
     */
    @Headers("Content-type: application/json")
    @POST("v4/customization/material/examples")
    Observable<ApiResponse> materialExamples(@Body Map<String, Object> params);
}
