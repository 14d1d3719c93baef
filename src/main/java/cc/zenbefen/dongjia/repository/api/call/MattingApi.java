/*
 * Retrofit declaration for the matting POST endpoint; it returns a Call, so the caller must
 * execute or enqueue it and read the String body.
 */
package cc.zenbefen.dongjia.repository.api.call;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 抠图
 */
public interface MattingApi {

    @Headers({"Content-type: application/json"})
    @POST("v4/cos/aliyun/matting")
    Call<String> requestMatting(@Body Map<String, Object> params);
}
