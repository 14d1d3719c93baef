/*
 * Provides like and unlike calls as form-encoded POSTs with asynchronous callbacks, through two
 * proxies built at class load from RetrofitUtils.cookieRestAdapter.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ApiPraise {


	public interface DoPraise{
		public final static String API 		= "/v1/data/like";
		public final static String TID 		= "tid";
		public final static String TYPE		= "type";

		@FormUrlEncoded
		@POST (API)
		void doPraise(@FieldMap Map<String, String> params, Callback<BaseResponse> listener);
	}
	public static DoPraise doPraiseTask = RetrofitUtils.cookieRestAdapter.create(DoPraise.class);

	public interface DoUnPraise{
		public final static String API 		= "/v1/data/unlike";
		/**
		 * Named TID but sends "id", while DoPraise.TID sends "tid", so each map must use its own
		 * interface's constant.
		 */
		public final static String TID 		= "id";
		public final static String TYPE		= "type";

		@FormUrlEncoded
		@POST (API)
		void doUnPraise(@FieldMap Map<String, String> params, Callback<BaseResponse> listener);
	}
	public static DoUnPraise doUnPraise = RetrofitUtils.cookieRestAdapter.create(DoUnPraise.class);
}
