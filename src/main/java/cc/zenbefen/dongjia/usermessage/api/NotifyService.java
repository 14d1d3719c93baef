/*
 * Declares the notification endpoints for Retrofit; each call yields an Observable of the raw
 * ApiResponse, which NotifyApi unwraps. Every endpoint here is a POST, and all but the delete send
 * their map as a JSON body.
 */
package cc.zenbefen.dongjia.usermessage.api;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NotifyService {
    @Headers("Content-type: application/json")
    @POST("v4/notify/news/list")
    Observable<ApiResponse> fetchNewsList(@Body Map<String, Object> paramMap);

    /**
     * Form-encoded, so the map entries become form fields; NotifyApi relies on this for its msgid
     * key.
     */
    @FormUrlEncoded
    @POST("v2/notifys/delete")
    Observable<ApiResponse> deleteNotifys(@FieldMap Map<String, Object> paramMap);

    @Headers("Content-type: application/json")
    @POST("v4/notifys/follows")
    Observable<ApiResponse> fetchFollows(@Body Map paramMap);

    @Headers("Content-type: application/json")
    @POST("v4/notifys/collects")
    Observable<ApiResponse> fetchCollects(@Body Map<String, String> paramMap);

    @Headers("Content-type: application/json")
    @POST("v4/notifys/repliesAndMentionMe")
    Observable<ApiResponse> fetchReplies(@Body Map paramMap);

    @Headers("Content-type: application/json")
    @POST("v4/mk/validate/reply")
    Observable<ApiResponse> validateReply(@Body Map<String, Object> paramMap);
}
