package cc.zenbefen.dongjia.network.api;

import android.content.Context;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.network.RetrofitUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.AddressResponse;
import cc.zenbefen.dongjia.network.response.AppUpdateResponse;
import cc.zenbefen.dongjia.network.response.BeanResponse;
import cc.zenbefen.dongjia.network.response.BlacklistResponse;
import cc.zenbefen.dongjia.network.response.ColumnWorksResponse;
import cc.zenbefen.dongjia.network.response.CraftmanResponse;
import cc.zenbefen.dongjia.network.response.UsersFansResponse;
import cc.zenbefen.dongjia.network.response.UsersFollowsResponse;
import cc.zenbefen.dongjia.network.response.itemsCategoryResponse;
import cc.zenbefen.dongjia.network.response.SearchCraftsmanResponse;
import cc.zenbefen.dongjia.network.response.SearchItemFilterResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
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

    /**
     * One page of a user's fans; maxtm is the creation time of the last loaded entry (null from the
     * start) and ps the page size (null for the server's default).
     */
    public void getFans(String uid, Long maxtm, Integer ps, Callback<UsersFansResponse> callback) {
        restAdapter.create(RelationApi.class).fans(relationParams(uid, maxtm, ps), callback);
    }

    /**
     * One page of the users a user follows; paged like getFans.
     */
    public void getFollows(String uid, Long maxtm, Integer ps, Callback<UsersFollowsResponse> callback) {
        restAdapter.create(RelationApi.class).follows(relationParams(uid, maxtm, ps), callback);
    }

    /**
     * The work categories of a craftsman's shop.
     */
    public void getItemsCategory(String uid, Callback<itemsCategoryResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        restAdapter.create(ItemCategoryApi.class).categories(params, callback);
    }

    /**
     * One page (from 1) of a craftsman's works in one category.
     */
    public void getColumnWorks(String uid, String icid, int page, Callback<ColumnWorksResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("icid", icid);
        params.put("page", String.valueOf(page));
        restAdapter.create(ItemCategoryApi.class).columnWorks(params, callback);
    }

    private static Map<String, String> relationParams(String uid, Long maxtm, Integer ps) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        if (maxtm != null) {
            params.put("maxtm", String.valueOf(maxtm));
        }
        if (ps != null) {
            params.put("ps", String.valueOf(ps));
        }
        return params;
    }

    interface RelationApi {
        @FormUrlEncoded
        @POST("/v1/relation/fans")
        void fans(@FieldMap Map<String, String> params, Callback<UsersFansResponse> callback);

        @FormUrlEncoded
        @POST("/v1/relation/follow")
        void follows(@FieldMap Map<String, String> params, Callback<UsersFollowsResponse> callback);
    }

    interface ItemCategoryApi {
        @FormUrlEncoded
        @POST("/v1/item/category")
        void categories(@FieldMap Map<String, String> params, Callback<itemsCategoryResponse> callback);

        @FormUrlEncoded
        @POST("/v1/item/column")
        void columnWorks(@FieldMap Map<String, String> params, Callback<ColumnWorksResponse> callback);
    }

    public RestApi restApi() {
        return new RestApi();
    }

    /**
     * Grouped services of the older screens.
     */
    public class RestApi {
        public BlacklistApi blacklistApi() {
            return restAdapter.create(BlacklistApi.class);
        }
    }

    public interface BlacklistApi {
        /**
         * One page of the signed-in user's blacklist; maxtm is the createtm of the last loaded entry
         * (null from the start), ps the page size (null for the server's default).
         */
        @FormUrlEncoded
        @POST("/v1/user/blacklist")
        void getBlacklist(@Field("maxtm") Long maxtm, @Field("ps") Integer ps, Callback<BlacklistResponse> callback);
    }

    public UserApi userApi() {
        return restAdapter.create(UserApi.class);
    }

    public interface UserApi {
        /**
         * Takes the user off the signed-in user's blacklist.
         */
        @FormUrlEncoded
        @POST("/v1/user/unblock")
        void unblock(@Field("uid") String uid, Callback<BaseResponse> callback);
    }

    public CraftmanService craftmanService() {
        return restAdapter.create(CraftmanService.class);
    }

    /**
     * Reports of posts go to the same check as reports of goods.
     */
    public GoodsReportApi reportApi() {
        return goodsApi();
    }

    public GoodsReportApi goodsApi() {
        return restAdapter.create(GoodsReportApi.class);
    }

    public interface GoodsReportApi {
        /**
         * Succeeds while the signed-in user has not reported the target (type "1": goods) yet.
         */
        @FormUrlEncoded
        @POST("/v4/report/isReported")
        void checkReport(@Field("targetId") String targetId, @Field("type") String type, Callback<BaseResponse> callback);
    }

    /**
     * A Retrofit 1 service of this client for interfaces declared elsewhere (AccountApi).
     */
    public <S> S create(Class<S> service) {
        return restAdapter.create(service);
    }

    public interface CraftmanService {
        /**
         * The craftsman application the signed-in user saved or sent last.
         */
        @GET("/v1/craftman/info")
        void fetchCraftman(Callback<CraftmanResponse> callback);
    }

    public UpdateApi updateApi() {
        return restAdapter.create(UpdateApi.class);
    }

    public interface UpdateApi {
        /**
         * The newest app version of the platform (0 Android).
         */
        @FormUrlEncoded
        @POST("/v1/app/version")
        void checkVersion(@Field("platform") int platform, Callback<AppUpdateResponse> callback);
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
     * Profile update of the older sign-up screens, with the password the user chose; each field left
     * null is not changed.
     */
    public static Observable<BeanResponse<Void>> updateBaseInfo(String username, String brief, String avatar,
                                                                String gender, String password) {
        Map<String, Object> params = new HashMap<>();
        putIfSet(params, "username", username);
        putIfSet(params, "brief", brief);
        putIfSet(params, "avatar", avatar);
        putIfSet(params, "gender", gender);
        putIfSet(params, "password", password);
        return RetrofitUtils.cookieRestAdapter.create(UserUpdateApi.class).update(params);
    }

    /**
     * Creates the account of the phone (checked with the SMS code) and answers the new user.
     */
    public static Observable<BeanResponse<cc.zenbefen.dongjia.model.User>> register(String incode, String mobile,
                                                                                   String password, String username,
                                                                                   String brief, String avatar,
                                                                                   String gender, String checkCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("incode", incode);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("checkCode", checkCode);
        putIfSet(params, "username", username);
        putIfSet(params, "brief", brief);
        putIfSet(params, "avatar", avatar);
        putIfSet(params, "gender", gender);
        return RetrofitUtils.cookieRestAdapter.create(UserUpdateApi.class).register(params);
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

    /**
     * Signs the phone in, with the SMS code it received or with its password (the other left out
     * when null); answers the signed-in user.
     */
    public static Observable<BeanResponse<cc.zenbefen.dongjia.model.User>> loginByPhone(String incode, String mobile,
                                                                                       String checkCode, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("incode", incode);
        params.put("mobile", mobile);
        putIfSet(params, "checkCode", checkCode);
        putIfSet(params, "password", password);
        return RetrofitUtils.cookieRestAdapter.create(SignInApi.class).login(params);
    }

    /**
     * Signs in with a third-party account: platformType is the login way's value, data the
     * platform's user info (JSON).
     */
    public static Observable<BeanResponse<cc.zenbefen.dongjia.model.User>> oauthLogin(String platformType, String data) {
        Map<String, Object> params = new HashMap<>();
        params.put("os", "android");
        params.put("platformType", platformType);
        params.put("data", data);
        return RetrofitUtils.cookieRestAdapter.create(OauthLoginApi.class).oauthLogin(params);
    }

    interface OauthLoginApi {
        @POST("/v4/user/oauth/login")
        Observable<BeanResponse<cc.zenbefen.dongjia.model.User>> oauthLogin(@Body Map<String, Object> params);
    }

    interface SignInApi {
        @POST("/v4/user/login")
        Observable<BeanResponse<cc.zenbefen.dongjia.model.User>> login(@Body Map<String, Object> params);
    }

    /**
     * Tells the server the signed-in session ends.
     */
    public static Observable<BeanResponse<Void>> logout() {
        return RetrofitUtils.cookieRestAdapter.create(UserUpdateApi.class).logout(new HashMap<String, Object>());
    }

    /**
     * Unbinds one of the seller's withdrawal cards by its sbid.
     */
    public static Observable<BeanResponse<Void>> deleteBankCard(String sbid) {
        Map<String, Object> params = new HashMap<>();
        params.put("sbid", sbid);
        return RetrofitUtils.cookieRestAdapter.create(BankCardApi.class).delete(params);
    }

    /**
     * The seller's withdrawable balance, as the server formats it.
     */
    public static Observable<BeanResponse<String>> getBalance() {
        return RetrofitUtils.cookieRestAdapter.create(WithdrawApi.class).balance(new HashMap<String, Object>());
    }

    /**
     * The seller's withdrawal cards.
     */
    public static Observable<BeanResponse<java.util.List<cc.zenbefen.dongjia.model.BankCard>>> getBankCards() {
        return RetrofitUtils.cookieRestAdapter.create(WithdrawApi.class).cards(new HashMap<String, Object>());
    }

    /**
     * Binds a withdrawal card: the bank's id, the card holder's name, the card number and the
     * region code of the account; answers the new card.
     */
    public static Observable<BeanResponse<cc.zenbefen.dongjia.model.BankCard>> addBankCard(String bid, String name,
                                                                                          String no, String area) {
        Map<String, Object> params = new HashMap<>();
        params.put("bid", bid);
        params.put("name", name);
        params.put("no", no);
        params.put("area", area);
        return RetrofitUtils.cookieRestAdapter.create(WithdrawApi.class).addCard(params);
    }

    /**
     * Withdraws the amount to the card (its sbid), confirmed with the SMS code sent to the user's
     * phone (incode its country); password is left out when null or empty.
     */
    public static Observable<BeanResponse<Void>> withdraw(String sbid, String amount, String incode,
                                                          String checkCode, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("sbid", sbid);
        params.put("amount", amount);
        params.put("incode", incode);
        params.put("checkCode", checkCode);
        if (password != null && !password.isEmpty()) {
            params.put("password", password);
        }
        return RetrofitUtils.cookieRestAdapter.create(WithdrawApi.class).withdraw(params);
    }

    interface WithdrawApi {
        @POST("/v1/user/balance")
        Observable<BeanResponse<String>> balance(@Body Map<String, Object> params);

        @POST("/v1/bankcard/list")
        Observable<BeanResponse<java.util.List<cc.zenbefen.dongjia.model.BankCard>>> cards(@Body Map<String, Object> params);

        @POST("/v1/bankcard/add")
        Observable<BeanResponse<cc.zenbefen.dongjia.model.BankCard>> addCard(@Body Map<String, Object> params);

        @POST("/v1/withdraw/apply")
        Observable<BeanResponse<Void>> withdraw(@Body Map<String, Object> params);
    }

    interface BankCardApi {
        @POST("/v1/bankcard/delete")
        Observable<BeanResponse<Void>> delete(@Body Map<String, Object> params);
    }

    interface UserUpdateApi {
        @POST("/v4/user/update")
        Observable<BeanResponse<Void>> update(@Body Map<String, Object> params);

        @POST("/v4/user/update/password")
        Observable<BeanResponse<Void>> updatePassword(@Body Map<String, Object> params);

        @POST("/v1/user/register")
        Observable<BeanResponse<cc.zenbefen.dongjia.model.User>> register(@Body Map<String, Object> params);

        @POST("/v1/user/logout")
        Observable<BeanResponse<Void>> logout(@Body Map<String, Object> params);
    }

    /**
     * The signed-in user's default address; res is null when there is none.
     */
    public void fetchAddress(Callback<AddressResponse> callback) {
        restAdapter.create(AddressApi.class).defaultAddress(new HashMap<String, Object>(), callback);
    }

    interface AddressApi {
        @POST("/v4/user/address/default")
        void defaultAddress(@Body Map<String, Object> params, Callback<AddressResponse> callback);
    }


    /**
     * A request sent when enqueue is called; the callback runs on the main thread.
     */
    public interface Call<T> {
        void enqueue(Callback<T> callback);
    }

    /**
     * The country (dial code) list of the older sign-in screens.
     */
    public Call<cc.zenbefen.dongjia.network.response.UsersCodesResponse> getCountryCodes() {
        return callback -> restAdapter.create(CountryCodeService.class).countryCodes(new HashMap<String, String>(), callback);
    }

    interface CountryCodeService {
        @FormUrlEncoded
        @POST("/v2/users/codes")
        void countryCodes(@FieldMap Map<String, String> params, Callback<cc.zenbefen.dongjia.network.response.UsersCodesResponse> callback);
    }

    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * Older auction lists: the user's start reminder of lot iid is taken off.
     */
    public void setNotice(String iid, Callback<cc.zenbefen.dongjia.network.response.BaseResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iid", iid);
        restAdapter.create(NoticeApi.class).cancelNotice(params, callback);
    }

    interface NoticeApi {
        @POST("/v4/auction/cancelpush")
        void cancelNotice(@Body Map<String, Object> params, Callback<cc.zenbefen.dongjia.network.response.BaseResponse> callback);
    }
}
