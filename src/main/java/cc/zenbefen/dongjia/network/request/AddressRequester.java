/*
 * Wraps one ApiClient built from the caller's context. The address lookup goes to the client's own
 * fetchAddress, while the auction and order calls build a parameter map and send it through a
 * Service proxy got from client.create on every call. Methods may be called in any order once the
 * requester is built, and results arrive only through the callbacks.
 */
package cc.zenbefen.dongjia.network.request;

import android.content.Context;

import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.AddressResponse;
import cc.zenbefen.dongjia.network.response.AuctionsMyAuctionsResponse;
import cc.zenbefen.dongjia.network.response.OrderDetailResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit 1 requests of the older my-auction and order screens, on the older API client.
 */
public class AddressRequester {

    public interface Service {
        @POST("/v1/auction/my")
        void getMyAuctions(@Body Map<String, Object> params, Callback<AuctionsMyAuctionsResponse> callback);

        @POST("/v1/order/detail")
        void getOrderDetail(@Body Map<String, Object> params, Callback<OrderDetailResponse> callback);
    }

    private final ApiClient client;

    public AddressRequester(Context context) {
        client = new ApiClient(context);
    }

    /**
     * The user's default address.
     */
    public void getAddress(Callback<AddressResponse> callback) {
        client.fetchAddress(callback);
    }

    /**
     * One page of the user's auctions of a type (see MyAuctionType).
     */
    public void getMyAuctions(String uid, int type, int page, Callback callback) {
        // The body carries uid, type and page exactly as passed, with no check for empty, zero or
        // negative values.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("page", page);
        client.create(Service.class).getMyAuctions(params, callback);
    }

    public void getOrderDetail(String orderId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        // The order id goes out under the key oid, not orderId.
        params.put("oid", orderId);
        client.create(Service.class).getOrderDetail(params, callback);
    }
}
