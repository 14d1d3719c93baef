package cc.zenbefen.dongjia.network.api;

import android.content.Context;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.network.RetrofitUtils;
import cc.zenbefen.dongjia.network.response.SearchCraftsmanResponse;
import cc.zenbefen.dongjia.network.response.SearchItemFilterResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Retrofit 1 client of the older screens, on the same API server as the current code
 * (ServerUrls.apiServerUrl) and with the session cookie the current code stores. Callbacks run on
 * the main thread.
 */
public class ApiClient {

    private final RestAdapter restAdapter;

    public ApiClient(Context context) {
        this.restAdapter = new RestAdapter.Builder()
                .setEndpoint(ServerUrls.apiServerUrl)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", ZenbeFenApplication.mPrefrence.getString(RetrofitUtils.PREFERENCE_KEY_COOKIE, ""));
                    }
                })
                .build();
    }

    /**
     * One page of works matching the query; sortKey, priceRange and category are the filter
     * values the result screen offers, each left out when null.
     */
    public void searchItems(String query, int page, String sortKey, String priceRange, String category,
                            Callback<SearchItemFilterResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("page", page);
        putIfSet(params, "sort", sortKey);
        putIfSet(params, "price", priceRange);
        putIfSet(params, "category", category);
        restAdapter.create(SearchApi.class).searchItems(params, callback);
    }

    public void searchCraftsmen(String query, int page, Callback<SearchCraftsmanResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("page", page);
        restAdapter.create(SearchApi.class).searchCraftsmen(params, callback);
    }

    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
