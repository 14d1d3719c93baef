/*
 * Puts a seller's goods back on sale by posting a versioned, signed map with the goods id through
 * a proxy made once when the class loads.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Shelf state of the seller's goods.
 */
public class GoodsApi {

    public interface ShelfService {
        String API_SHELF_ON = "/v1/item/shelfon";

        @FormUrlEncoded
        @POST(API_SHELF_ON)
        void shelfOn(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    public static ShelfService shelfService = RetrofitUtils.cookieRestAdapter.create(ShelfService.class);

    /**
     * Puts the goods iid back on sale.
     */
    public static void shelfOn(String iid, Callback<BaseResponse> callback) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // Added before getLoginedSignedMap, so the id is part of the map it signs.
        params.put("iid", iid);
        // Asynchronous; the BaseResponse or the error arrives in the callback.
        shelfService.shelfOn(NetUtils.getLoginedSignedMap(params), callback);
    }
}
