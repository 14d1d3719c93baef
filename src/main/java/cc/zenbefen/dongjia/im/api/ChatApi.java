/*
 * Declares Retrofit JSON POST calls used by chat: auto-reply settings and their details, the order
 * tab of the message list, and an app URL lookup. Each returns an RxJava Observable of ApiResponse
 * that sends its request only once subscribed. The app URL call also carries CONNECT_TIMEOUT,
 * READ_TIMEOUT and WRITE_TIMEOUT headers of 1000, which Retrofit sends as plain headers.
 */
package cc.zenbefen.dongjia.im.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ChatApi {

    /**
     * "自动回复"
     */
    @Headers("Content-type: application/json")
    @POST("v4/chat/autoAnswer")
    Observable<ApiResponse> getAutoAnswer(@Body Object data);

    /**
     * 获取消息列表订单tab的数据
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/order/msgOrderList")
    Observable<ApiResponse> getMsgOrderList(@Body Map<String, Object> data);

    /**
     * 获取"自动回复"详情
     */
    @Headers({"Content-type: application/json"})
    @POST("v4/chat/autoAnswer/detail")
    Observable<ApiResponse> getAutoAnswerDetail(@Body Object data);

    /**
     * 获取 app url
     */
    @Headers({
             "Content-type: application/json"
            ,"CONNECT_TIMEOUT:1000"
            ,"READ_TIMEOUT:1000"
            ,"WRITE_TIMEOUT:1000"
    })
    @POST("bff/im/getAppUrl")
    Observable<ApiResponse> getAppUrl(@Body Map<String, Object> data);

}
