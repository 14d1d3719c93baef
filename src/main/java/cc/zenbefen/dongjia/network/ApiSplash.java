/*
 * Requests boot-page data with a form-encoded POST and delivers a SplashInfoResponse
 * asynchronously through the callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.SplashInfoResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ApiSplash {

	public interface GetSplashInfo{
		/**
		 * No field keys are declared, so whatever entries the caller's map holds are sent as form
		 * fields.
		 */
		public final static String API = "/v1/data/bootpage";

		@FormUrlEncoded
		@POST (API)
		void getSplashInfo(@FieldMap Map<String, String> params, Callback<SplashInfoResponse> listener);


	}
	public static GetSplashInfo getSplashInfoTask = RetrofitUtils.cookieRestAdapter.create(GetSplashInfo.class);
}
