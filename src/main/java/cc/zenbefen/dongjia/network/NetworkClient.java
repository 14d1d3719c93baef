/*
 * Declares the fine list endpoint and creates its proxy once from the cookie adapter; callers
 * supply the paging params as form fields.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.FineListResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The fine (selected) works list, page by page.
 */
public class NetworkClient {

    public interface Service {
        String API_FINE_LIST = "/v1/data/finelist";

        @FormUrlEncoded
        @POST(API_FINE_LIST)
        void getFineList(@FieldMap Map<String, String> params, Callback<FineListResponse> callback);
    }

    /**
     * One shared proxy, created when NetworkClient is first used.
     */
    public static Service service = RetrofitUtils.cookieRestAdapter.create(Service.class);
}
