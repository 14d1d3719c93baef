package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.OrderDetailResponse;
import cc.zenbefen.dongjia.network.response.OrderRedResponse;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.GetOrderListResponse;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import io.reactivex.disposables.CompositeDisposable;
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

		/**
		 * One page of the orders matching keyword in the field type names (see OrderTypes), after
		 * the order created at cursor ("" for the first page).
		 */
		@FormUrlEncoded
		@POST("/v1/order/search")
		void searchOrders(@Field("type") String type, @Field("keyword") String keyword, @Field("cursor") String cursor, Callback<GetOrderListResponse> callback);
	}

	public static void getOrderDetail(String oid, Callback callback) {
		RetrofitUtils.cookieRestAdapter.create(OrderService.class).getOrderDetail(oid, callback);
	}

	public static void getRedCounts(Callback callback) {
		RetrofitUtils.cookieRestAdapter.create(OrderService.class).getRedCounts(callback);
	}

	/**
	 * Saves the seller's note of an order (v4/order/notes, through OrderRepository). The answer is
	 * handed on as a BaseResponse: code 0 on success, else the server's code and message.
	 */
	public static void updateNotes(String oid, String notes, final Callback<BaseResponse> callback) {
		OrderRepository.create(new CompositeDisposable()).updateNotes(oid, notes, result -> {
			BaseResponse response = new BaseResponse();
			response.code = result.success ? 0 : (result.error == null ? -1 : result.error.code);
			response.msg = result.success || result.error == null ? "" : result.error.message;
			callback.success(response, null);
		});
	}

	/**
	 * The fields an order search looks in, in the order of R.array.search_array_order.
	 */
	public static class OrderTypes {
		public static final String[] TYPES = {"oid", "title", "username"};
	}

	public static void searchOrders(String type, String keyword, String cursor, Callback<GetOrderListResponse> callback) {
		RetrofitUtils.cookieRestAdapter.create(OrderService.class).searchOrders(type, keyword, cursor, callback);
	}
}
