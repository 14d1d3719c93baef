/*
 * Sends delivery addresses through Retrofit 1 on the cookie adapter. toParams turns an Address
 * into the JSON body map, addAddress posts that map as built, and updateAddress adds uaid and
 * status first. Both calls create the service proxy anew and return at once; the result arrives in
 * the callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.model.Address;
import cc.zenbefen.dongjia.network.response.AddressResponse;
import cc.zenbefen.dongjia.network.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Delivery addresses of the older order screens: add (answers the stored address) and update.
 */
public class AddressApi {

	public interface AddressService {
		@POST("/v4/user/address/add")
		void add(@Body Map<String, Object> params, Callback<AddressResponse> callback);

		@POST("/v4/user/address/update")
		void update(@Body Map<String, Object> params, Callback<BaseResponse> callback);
	}

	public static void addAddress(Address address, Callback callback) {
		RetrofitUtils.cookieRestAdapter.create(AddressService.class).add(toParams(address), callback);
	}

	public static void updateAddress(Address address, Callback callback) {
		Map<String, Object> params = toParams(address);
		// Update carries the address's uaid and status on top of the four fields that add sends.
		params.put("uaid", address.uaid);
		params.put("status", address.status);
		RetrofitUtils.cookieRestAdapter.create(AddressService.class).update(params, callback);
	}

	private static Map<String, Object> toParams(Address address) {
		Map<String, Object> params = new HashMap<>();
		params.put("code", address.code);
		params.put("username", address.username);
		params.put("mobile", address.mobile);
		// The body key is "address", but its value comes from the location field.
		params.put("address", address.location);
		return params;
	}
}
