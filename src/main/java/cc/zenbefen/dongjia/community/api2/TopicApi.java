/*
 * Declares one Retrofit POST that sends a TopicListRequestModel as the JSON body and returns the
 * topic list wrapped in an Observable of ApiResponse.
 */
package cc.zenbefen.dongjia.community.api2;

import cc.zenbefen.dongjia.community.datamodel.TopicListRequestModel;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TopicApi {

    String CONTENT_TYPE = "Content-type: application/json";

    /**
     * 获取话题接口
     */
    @Headers({CONTENT_TYPE})
    @POST("v4/holo/topic/list")
    Observable<ApiResponse> listHoloTopics(@Body TopicListRequestModel model);
}
