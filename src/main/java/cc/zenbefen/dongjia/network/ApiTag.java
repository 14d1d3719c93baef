package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.SquareResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Endpoints for tags. Each static task is a proxy created when this class loads.
 */
public class ApiTag {

	public interface GetTagsDetail {
		public final static String API = "/v1/tag/detail";
		/**
		 * The tag ids, joined with commas.
		 */
		public final static String IDS = "ids";

		@POST (API)
		@FormUrlEncoded
		void getTagDetailList(@FieldMap (encodeValues = false) Map<String, String> value, Callback<SquareResponse> response);
	}

	public static GetTagsDetail getTagsDetailTask = RetrofitUtils.cookieRestAdapter.create(GetTagsDetail.class);
}
