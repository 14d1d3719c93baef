/*
 * Declares the unread-count endpoint and creates its proxy once from the cookie adapter; callers
 * pass the form params and read counts from the callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.MsgCountResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Unread message counts of the older message centre.
 */
public class MsgApi {

    public interface Api {
        String API = "/v1/notify/count";

        @FormUrlEncoded
        @POST(API)
        void getCount(@FieldMap Map<String, String> params, Callback<MsgCountResponse> callback);
    }

    /**
     * Shared by all callers and created on first use of MsgApi.
     */
    public static Api api = RetrofitUtils.cookieRestAdapter.create(Api.class);
}
