package cc.zenbefen.dongjia.data.network.api;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.zenbefen.dongjia.data.network.bean.Address;
import cc.zenbefen.dongjia.http.Bean;

/**
 * Addresses of the older screens: type 0 is a receiving address, 1 a return address of a shop.
 * Adding and updating answer with the envelope's res (a code other than 0 fails); the list,
 * default and delete calls answer with the whole envelope.
 */
public class AddressApi {

    /**
     * Adds an address in the region of the given code; answers with the stored address.
     */
    public static ApiCall<Address> createAddress(String code, String username, String mobile, String location,
                                                 int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("username", username);
        params.put("mobile", mobile);
        params.put("address", location);
        params.put("type", type);
        return ApiCall.res("v4/user/address/add", params, new TypeToken<Bean<Address>>() {
        }.getType());
    }

    /**
     * Replaces the address uaid with the values given; status keeps or changes its default mark.
     */
    public static ApiCall<Void> updateAddress(String uaid, String code, String username, String mobile,
                                              String location, int status, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("uaid", uaid);
        params.put("code", code);
        params.put("username", username);
        params.put("mobile", mobile);
        params.put("address", location);
        params.put("status", status);
        params.put("type", String.valueOf(type));
        return ApiCall.res("v4/user/address/update", params, new TypeToken<Bean<Void>>() {
        }.getType());
    }

    /**
     * The user's receiving addresses.
     */
    public static ApiCall<Bean<List<Address>>> getAddresses() {
        Map<String, Object> params = new HashMap<>();
        return ApiCall.bean("v4/user/address/list", params, new TypeToken<Bean<List<Address>>>() {
        }.getType());
    }

    /**
     * Makes the address uaid the default one.
     */
    public static ApiCall<Bean<Void>> setDefaultAddress(String uaid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", uaid);
        return ApiCall.bean("v4/user/address/default/modify", params, new TypeToken<Bean<Void>>() {
        }.getType());
    }

    public static ApiCall<Bean<Void>> deleteAddress(String uaid) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", uaid);
        return ApiCall.bean("v4/user/address/delete", params, new TypeToken<Bean<Void>>() {
        }.getType());
    }
}
