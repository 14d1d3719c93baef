/*
 * Declares three Retrofit 1 endpoints and builds one proxy for each on the cookie adapter when the
 * class loads. No helper here adds version or signing parameters, so each call sends exactly the
 * map its caller passes.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.BlacklistResponse;
import cc.zenbefen.dongjia.network.response.HasNewResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Older calls: whether the home feed has news since a time, and the chat blacklist.
 */
public class ApiService {

    /**
     * Inside this class the name Api means this nested interface, which hides the class Api of the
     * same package.
     */
    public interface Api {
        String API_HAS_NEW = "/v1/data/hasnew";

        @FormUrlEncoded
        @POST(API_HAS_NEW)
        void hasNew(@FieldMap Map<String, String> params, Callback<HasNewResponse> callback);
    }

    public interface Blacklist {
        String API = "/v1/relation/blacklist";

        @FormUrlEncoded
        @POST(API)
        void getBlacklist(@FieldMap Map<String, String> params, Callback<BlacklistResponse> callback);
    }

    public interface RemoveBlacklist {
        String API = "/v1/relation/blacklist/remove";

        @FormUrlEncoded
        @POST(API)
        void remove(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    /**
     * All three proxies need RetrofitUtils.cookieRestAdapter to exist when ApiService first loads.
     */
    public static Api api = RetrofitUtils.cookieRestAdapter.create(Api.class);
    public static Blacklist BlacklistApi = RetrofitUtils.cookieRestAdapter.create(Blacklist.class);
    public static RemoveBlacklist RemoveBlacklistApi = RetrofitUtils.cookieRestAdapter.create(RemoveBlacklist.class);
}
