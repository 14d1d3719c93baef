/*
 * Declares the form-encoded POST for the splash image info and builds one shared service for it
 * from RetrofitUtils.cookieRestAdapter.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.SplashInfoResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The splash image of the older start.
 */
public class SplashApi {

    public interface Api {
        String API = "/v1/static/splash";

        /**
         * Each params entry goes as a form field, and the answer comes through the callback rather
         * than as a return value.
         */
        @FormUrlEncoded
        @POST(API)
        void getSplash(@FieldMap Map<String, String> params, Callback<SplashInfoResponse> callback);
    }

    public static Api api = RetrofitUtils.cookieRestAdapter.create(Api.class);
}
