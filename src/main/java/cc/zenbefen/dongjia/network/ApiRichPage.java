/*
 * Fetches one item as a PgcDetailResponse by sending its id under the key "id" in a form-encoded
 * POST. The result is delivered asynchronously through the Callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.PgcDetailResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ApiRichPage {

	public interface PgcDetail {
		public final static String API = "/v1/data/pgc";
		public final static String PGC_ID = "id";

		@FormUrlEncoded
		@POST (API)
		void getPgcDetail(@FieldMap Map<String, String> params, Callback<PgcDetailResponse> callback);
	}

	public static PgcDetail getPgcDetailTask = RetrofitUtils.cookieRestAdapter.create(PgcDetail.class);
}
