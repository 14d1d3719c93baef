/*
 * Loads the square page and pages through it using four form-encoded POST endpoints, with results
 * delivered asynchronously via Callback. ListSqure and ListSqureV2 read different paths and parse
 * into different response types. SqureMore pages with the key pn and is answered as
 * SquareTagResponse, while LoadMorePgc pages with page. Each proxy is built once at class load
 * from RetrofitUtils.cookieRestAdapter.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.PgcResponse;
import cc.zenbefen.dongjia.network.response.SquareResponse;
import cc.zenbefen.dongjia.network.response.SquareResponseV2;
import cc.zenbefen.dongjia.network.response.SquareTagResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ApiSquare {

	public interface ListSqure {
		public final static String API = "/v1/static/square";

		@POST (API)
		@FormUrlEncoded
		void getSquareList(@FieldMap Map<String, String> value, Callback<SquareResponse> callback);
	}

	public static ListSqure listSquareTask = RetrofitUtils.cookieRestAdapter.create(ListSqure.class);

	public interface SqureMore {
		public final static String API = "/v1/static/tag";
		public final static String PN = "pn";

		@POST (API)
		@FormUrlEncoded
		void squareLoadMore(@FieldMap Map<String, String> value,
								   Callback<SquareTagResponse> callback);
	}

	public static SqureMore loadMoregTask = RetrofitUtils.cookieRestAdapter.create(SqureMore.class);

	public interface ListSqureV2 {
		public final static String API = "/v1/data/square";
		/**
		 * BANNER, TAGS and PGC name request fields the caller may set; only keys present in the
		 * map are sent.
		 */
		public final static String BANNER = "banner";
		public final static String TAGS = "tags";
		public final static String PGC = "pgc";

		@POST (API)
		@FormUrlEncoded
		void getSquareList(@FieldMap Map<String, String> value, Callback<SquareResponseV2> callback);
	}

	public static ListSqureV2 listSquareV2Task = RetrofitUtils.cookieRestAdapter.create(ListSqureV2.class);

	public interface LoadMorePgc {
		public final static String API = "/v1/data/pgcs";
		public final static String PAGE = "page";

		@FormUrlEncoded
		@POST (API)
		void loadMore(@FieldMap Map<String, String> params, Callback<PgcResponse> callback);
	}

	public static LoadMorePgc loadMorePgcTask = RetrofitUtils.cookieRestAdapter.create(LoadMorePgc.class);

}
