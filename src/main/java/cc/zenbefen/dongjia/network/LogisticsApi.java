/*
 * Fetches the carrier list asynchronously by posting an empty body through a proxy created on each
 * call.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.LogisticsResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Carriers a seller can ship with, for the older shipping screens (v4/logistics/shipCompanies).
 */
public class LogisticsApi {

	public interface LogisticsService {
		/**
		 * Takes a body map instead of form fields; how it is encoded depends on the converter of
		 * cookieRestAdapter.
		 */
		@POST("/v4/logistics/shipCompanies")
		void fetchLogistics(@Body Map<String, Object> params, Callback<LogisticsResponse> callback);
	}

	public static void fetchLogistics(Callback<LogisticsResponse> callback) {
		// The request carries no parameters, only the empty map as body.
		RetrofitUtils.cookieRestAdapter.create(LogisticsService.class).fetchLogistics(new HashMap<String, Object>(), callback);
	}
}
