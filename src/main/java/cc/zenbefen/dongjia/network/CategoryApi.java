/*
 * Loads goods categories by posting a versioned, signed map with the parent id through a proxy
 * created once when the class loads.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.CategoryResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Goods categories: the top level for an empty parent id, else the children of icid.
 */
public class CategoryApi {

    public interface Service {
        String API = "/v1/item/categories";

        @FormUrlEncoded
        @POST(API)
        void getCategories(@FieldMap Map<String, String> params, Callback<CategoryResponse> callback);
    }

    public static Service service = RetrofitUtils.cookieRestAdapter.create(Service.class);

    /**
     * icid is put into the form as given; pass an empty string for the top level rather than null.
     */
    public static void getCategories(String icid, Callback<CategoryResponse> callback) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // Added before signing, so the id is inside the map that getLoginedSignedMap receives.
        params.put("icid", icid);
        service.getCategories(NetUtils.getLoginedSignedMap(params), callback);
    }
}
