package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.OrderDetailResponse;
import cc.zenbefen.dongjia.network.response.OrderRedResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Orders of the older order screens (retrofit 1, same server and session as the current code).
 */
public class OrderApi {

	public interface OrderService {
		/**
		 * The order oid, answered as a one-element list.
		 */
		@FormUrlEncoded
		@POST("/v1/order/detail")
		void getOrderDetail(@Field("oid") String oid, Callback<OrderDetailResponse> callback);

		/**
		 * Unread refund, return and unshipped counts of the seller's orders.
		 */
		@POST("/v1/order/red")
		void getRedCounts(Callback<OrderRedResponse> callback);
	}

	public static void getOrderDetail(String oid, Callback callback) {
		RetrofitUtils.cookieRestAdapter.create(OrderService.class).getOrderDetail(oid, callback);
	}

	public static void getRedCounts(Callback callback) {
		RetrofitUtils.cookieRestAdapter.create(OrderService.class).getRedCounts(callback);
	}
}
