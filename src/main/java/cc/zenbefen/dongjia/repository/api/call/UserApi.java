/*
 * Retrofit declarations for two JSON POST endpoints: one returns a simple UserCenterInfo, the
 * other updates the head image and returns an EmptyResult. Both return a Call that the caller
 * runs.
 */
package cc.zenbefen.dongjia.repository.api.call;

import cc.zenbefen.dongjia.beans.user.UserCenterInfo;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserApi {

    @Headers({"Content-type: application/json"})
    @POST("v4/user/center/simple")
    Call<UserCenterInfo> getUserCenterSimple(@Body Map<String, Object> params);

    @Headers({"Content-type: application/json"})
    @POST("v4/craftsman/headImage/update")
    Call<EmptyResult> updateHeadImage(@Body Map<String, Object> params);

}
