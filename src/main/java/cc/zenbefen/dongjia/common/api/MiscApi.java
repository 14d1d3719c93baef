package cc.zenbefen.dongjia.common.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 杂项的API
 */
public interface MiscApi {
    /**
     * json的请求方式
     */
    String JSON_CONTENT_TYPE="Content-type: application/json";
    /**
     * 普通表单的请求方式
     */
    String FORM_CONTENT_TYPE = "content-type: application/x-www-form-urlencoded";

    /**
     * APP启动页面
     *
     * @return 页面信息
     */
    @Headers(JSON_CONTENT_TYPE)
    @POST("v4/bootpage/get")
    Observable<ApiResponse> getBootPage(@Body Map<String, Object> params);

    /**
     * 获取通知类型的新闻信息
     *
     * @param params 请求的页码
     * @return 返回新闻信息
     */
    @Headers(JSON_CONTENT_TYPE)
    @POST("v4/notify/news/list")
    Observable<ApiResponse> getNewsList(@Body Map<String, String> params);

    /**
     * 将用户登录与复星账户的绑定
     */
    @Headers(JSON_CONTENT_TYPE)
    @POST("v4/user/fosun/fxxx/link")
    Observable<ApiResponse> linkFosunAccount(@Body Map<String, String> params);

    /**
     * 获取通知类型的新闻信息
     *
     * @param params 请求的页码
     * @return 返回新闻信息
     */
    @Headers(JSON_CONTENT_TYPE)
    @POST("v4/notify/news/list")
    Observable<ApiResponse> getNotifyNews(@Body Map<String, String> params);

    /**
     * 删除小助手通知信息
     */
    @FormUrlEncoded
    @POST("v2/notifys/delete")
    Observable<ApiResponse> deleteNotifys(@FieldMap Map<String, String> params);

    /**
     * 注册用户的Token
     *
     * @param params 设备ID
     * @return 返回注册用户信息
     */
    @Headers(JSON_CONTENT_TYPE)
    @POST("v4/user/device-token")
    Observable<ApiResponse> registerDeviceToken(@Body Map params);

    /**
     * 获取七鱼机器人ID
     *
     * @return 返回七鱼机器人ID
     */
    @Headers(JSON_CONTENT_TYPE)
    @POST("v3/qiyu/robot/getRobotId")
    Observable<ApiResponse> getRobotId(@Body Map params);

    /**
     * 获取默认的系统通知（无分页参数）
     */
    @Headers(JSON_CONTENT_TYPE)
    @POST("v4/notify/news/system")
    Observable<ApiResponse> getSystemNews(@Body Map<String, String> params);

    /**
     * 交易消息列表
     *
     * @param params lastMsgId 与 type
     */
    @Headers(JSON_CONTENT_TYPE)
    @POST("v4/notify/trade/list")
    Observable<ApiResponse> getTradeMsgs(@Body Map<String, String> params);

    /**
     * 标记消息已读
     *
     * @param params msgid
     */
    @Headers(JSON_CONTENT_TYPE)
    @POST("v4/notify/read")
    Observable<ApiResponse> readMsg(@Body Map<String, String> params);
}
