package cc.zenbefen.dongjia.network.api;

import android.content.Context;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.network.RetrofitUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.BeanResponse;
import cc.zenbefen.dongjia.network.response.SearchCraftsmanResponse;
import cc.zenbefen.dongjia.network.response.SearchItemFilterResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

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
                        // The session of the current sign-in travels in the common headers (TOKEN, Uid).
                        for (Map.Entry<String, String> header : ApiParams.commonHeaders().entrySet()) {
                            request.addHeader(header.getKey(), header.getValue());
                        }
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

    public Service getService() {
        return restAdapter.create(Service.class);
    }

    public interface Service {
        /**
         * Sends the user's feedback text.
         */
        @FormUrlEncoded
        @POST("/v1/settings/advice")
        void feedback(@Field("content") String content, Callback<BaseResponse> callback);
    }

    public OrderService getOrderService() {
        return restAdapter.create(OrderService.class);
    }

    public interface OrderService {
        /**
         * Rates an order: rating "1" good, "2" neutral, "3" bad; isbid "1" for an auction item.
         */
        @FormUrlEncoded
        @POST("/v1/order/rate")
        void rateOrder(@Field("oid") String oid, @Field("comment") String comment, @Field("isbid") String isbid,
                       @Field("rating") String rating, Callback<BaseResponse> callback);
    }

    /**
     * Profile update of the older edit screens; each field left null is not changed.
     */
    public static Observable<BeanResponse<Void>> updateUserInfo(String username, String brief, String avatar,
                                                                String gender) {
        Map<String, Object> params = new HashMap<>();
        putIfSet(params, "username", username);
        putIfSet(params, "brief", brief);
        putIfSet(params, "avatar", avatar);
        putIfSet(params, "gender", gender);
        return RetrofitUtils.cookieRestAdapter.create(UserUpdateApi.class).update(params);
    }

    /**
     * Sets the page background; "" clears it.
     */
    public static Observable<BeanResponse<Void>> updateBackground(String background) {
        Map<String, Object> params = new HashMap<>();
        params.put("background", background);
        return RetrofitUtils.cookieRestAdapter.create(UserUpdateApi.class).update(params);
    }

    public static Observable<BeanResponse<Void>> setBackground(String background) {
        return updateBackground(background);
    }

    /**
     * Sets a new password for the phone; checkCode is the SMS code the phone received.
     */
    public static Observable<BeanResponse<Void>> resetPassword(String incode, String mobile, String password,
                                                               String checkCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("incode", incode);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("checkCode", checkCode);
        return RetrofitUtils.cookieRestAdapter.create(UserUpdateApi.class).updatePassword(params);
    }

    interface UserUpdateApi {
        @POST("/v4/user/update")
        Observable<BeanResponse<Void>> update(@Body Map<String, Object> params);

        @POST("/v4/user/update/password")
        Observable<BeanResponse<Void>> updatePassword(@Body Map<String, Object> params);
    }

    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
