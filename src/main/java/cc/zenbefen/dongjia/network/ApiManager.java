package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.FansMessageResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Messages of the older message centre.
 */
public class ApiManager {

    public interface Service {
        String API_FANS_MESSAGES = "/v1/notify/fans";

        /**
         * The user's new-fans and trade notices, newest first.
         */
        @FormUrlEncoded
        @POST(API_FANS_MESSAGES)
        void getFansMessages(@FieldMap Map<String, String> params, Callback<FansMessageResponse> callback);
    }

    public static Service service = RetrofitUtils.cookieRestAdapter.create(Service.class);
}
