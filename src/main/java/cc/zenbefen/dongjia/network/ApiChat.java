/*
 * Exposes three form-encoded POST endpoints for blocking a user, unblocking one and fetching the
 * block list. Each call answers asynchronously through the caller's Callback. Every interface gets
 * one static proxy, built at class load from RetrofitUtils.cookieRestAdapter.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.BlacklistResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ApiChat {
	public interface AddToBlack {
		final String API = "/v1/user/block";
		final String FID = "id";

		@FormUrlEncoded
		@POST (API)
		void addToBlack(@FieldMap Map<String, String> value, Callback<BaseResponse> callback);
	}

	/**
	 * Built during static initialization, so cookieRestAdapter must already be non-null when
	 * ApiChat is first loaded; otherwise create throws and class loading fails.
	 */
	public static AddToBlack addToBlackTask = RetrofitUtils.cookieRestAdapter.create(AddToBlack.class);

	public interface RemoveFromBlack {
		final String API = "/v1/user/unblock";
		final String FID = "id";

		@FormUrlEncoded
		@POST (API)
		void remove(@FieldMap Map<String, String> value, Callback<BaseResponse> callback);
	}

	public static RemoveFromBlack removeFromBlackTask = RetrofitUtils.cookieRestAdapter.create(RemoveFromBlack.class);

	public interface BlackList {
		final String API = "/v1/user/blacklist";

		@FormUrlEncoded
		@POST (API)
		void getBlickList(@FieldMap Map<String, String> value, Callback<BlacklistResponse> callback);
	}

	public static BlackList blackListTask = RetrofitUtils.cookieRestAdapter.create(BlackList.class);
}
