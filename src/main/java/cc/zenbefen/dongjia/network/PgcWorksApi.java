/*
 * Declares the PGC works endpoint and creates its proxy once from the cookie adapter; callers pass
 * the article and paging params.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.WorksResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The works shown under a PGC article, page by page.
 */
public class PgcWorksApi {

    public interface Api {
        String API = "/v1/data/pgc/works";

        @FormUrlEncoded
        @POST(API)
        void request(@FieldMap Map<String, String> params, Callback<WorksResponse> callback);
    }

    /**
     * One shared proxy, created on first use of PgcWorksApi.
     */
    public static Api api = RetrofitUtils.cookieRestAdapter.create(Api.class);
}
