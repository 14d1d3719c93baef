/*
 * Declares the PGC detail endpoint, reusing the path from ApiRichPage.PgcDetail, and creates its
 * proxy once from the cookie adapter.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.PgcDetailResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * A PGC article's detail; the parameters carry its id.
 */
public class PgcDetailApi {

    public interface Api {
        /**
         * Form-encoded; callers put the article id and any signing into params themselves.
         */
        @FormUrlEncoded
        @POST(ApiRichPage.PgcDetail.API)
        void request(@FieldMap Map<String, String> params, Callback<PgcDetailResponse> callback);
    }

    public static Api api = RetrofitUtils.cookieRestAdapter.create(Api.class);
}
