package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;

/**
 * Retrofit 1 services of the older screens, created once on the cookie adapter.
 */
public class Api {

    public static UserApi userApi = RetrofitUtils.cookieRestAdapter.create(UserApi.class);
    public static ApplyApi applyApi = RetrofitUtils.cookieRestAdapter.create(ApplyApi.class);
    public static UserCenterApi userCenter = RetrofitUtils.cookieRestAdapter.create(UserCenterApi.class);

    /**
     * A user's public profile by id ("id" in the signed map).
     */
    public interface UserApi {
        String API = "/v1/data/user";

        @FormUrlEncoded
        @POST(API)
        void request(@FieldMap Map<String, String> postParams, Callback<UserInfoResponse> callback);
    }

    /**
     * The signed-in user's user-centre lists (follows, fans, praised posts ...).
     */
    public interface UserCenterApi {
        String API = "/v1/user/center";

        @FormUrlEncoded
        @POST(API)
        void request(@FieldMap Map<String, String> postParams, Callback<cc.zenbefen.dongjia.network.response.UserCenterInfoResponse> callback);
    }

    /**
     * The craftsman application form with its pictures (fields as in ApiUser.Apply).
     */
    public interface ApplyApi {
        String API = "/v1/data/bemen";

        @POST(API)
        void upload(@Body MultipartTypedOutput application, Callback<BaseResponse> callback);

        /**
         * Asks whether an application may be sent now (signed in, none pending).
         */
        @FormUrlEncoded
        @POST(API + "/check")
        void check(@FieldMap Map<String, String> postParams, Callback<BaseResponse> callback);
    }

    /**
     * Checks with the server before the application's pictures are prepared and sent.
     */
    public static void preUploadCheck(Callback<BaseResponse> callback) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        applyApi.check(NetUtils.getLoginedSignedMap(params), callback);
    }
}
