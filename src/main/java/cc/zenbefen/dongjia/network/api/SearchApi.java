/*
 * Retrofit 1 interface of two asynchronous POST calls; each sends its parameter map as the JSON
 * body and hands the parsed answer to the callback.
 */
package cc.zenbefen.dongjia.network.api;

import cc.zenbefen.dongjia.network.response.SearchCraftsmanResponse;
import cc.zenbefen.dongjia.network.response.SearchItemFilterResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The older search result tabs, over the current search endpoints.
 */
public interface SearchApi {

    @POST("/v4/search/itemfilter")
    void searchItems(@Body Map<String, Object> params, Callback<SearchItemFilterResponse> callback);

    /**
     * Same body convention as searchItems, answered with the craftsman search response.
     */
    @POST("/v4/search/craftsman")
    void searchCraftsmen(@Body Map<String, Object> params, Callback<SearchCraftsmanResponse> callback);
}
