/*
 * Declares five form-encoded POST endpoints for goods and creates one Retrofit 1 proxy per
 * interface from RetrofitUtils.cookieRestAdapter when the class first loads, so every call goes
 * through that adapter's cookie session. Detail and comments each have two interfaces posting to
 * the same path, so two proxies reach one endpoint. Every method returns void: the params map is
 * sent as form fields and the decoded answer, or the error, arrives later in the Callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.GoodsCommentResponse;
import cc.zenbefen.dongjia.network.response.GoodsDetailResponse;
import cc.zenbefen.dongjia.network.response.ModifyGoodsResponse;
import cc.zenbefen.dongjia.network.response.PublishResponse;
import cc.zenbefen.dongjia.network.response.SaleServiceResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Goods of the older screens: detail, comments, after-sale services, publishing and modifying.
 * Callers pass the versioned and signed parameters (NetUtils).
 */
public class ApiService2 {

    public interface GoodsDetailApi {
        String API = "/v1/item/detail";
        /**
         * Form key for the goods id in the map handed to getGoodsDetail or to
         * GoodsDetailRequest.request.
         */
        String KEY_IID = "iid";

        @FormUrlEncoded
        @POST(API)
        void getGoodsDetail(@FieldMap Map<String, String> params, Callback<GoodsDetailResponse> callback);
    }

    /**
     * Uses GoodsDetailApi.API as its path, so a call here and one through goodsDetailApi hit the
     * same endpoint and decode the same GoodsDetailResponse.
     */
    public interface GoodsDetailRequest {
        @FormUrlEncoded
        @POST(GoodsDetailApi.API)
        void request(@FieldMap Map<String, String> params, Callback<GoodsDetailResponse> callback);
    }

    public interface ItemService {
        String API = "/v1/item/comments";

        @FormUrlEncoded
        @POST(API)
        void getGoodsComments(@FieldMap Map<String, String> params, Callback<GoodsCommentResponse> callback);
    }

    /**
     * Same path and response type as ItemService.getGoodsComments, under another interface name.
     */
    public interface GoodsCommentsRequest {
        @FormUrlEncoded
        @POST(ItemService.API)
        void request(@FieldMap Map<String, String> params, Callback<GoodsCommentResponse> callback);
    }

    public interface SaleServiceApi {
        String API = "/v1/item/saleservices";

        @FormUrlEncoded
        @POST(API)
        void getSaleServices(@FieldMap Map<String, String> params, Callback<SaleServiceResponse> callback);
    }

    public interface ModifyApi {
        String API = "/v1/item/modify";

        @FormUrlEncoded
        @POST(API)
        void submit(@FieldMap Map<String, String> params, Callback<ModifyGoodsResponse> callback);
    }

    public interface PublishApi {
        /**
         * Publishing through form fields here and through ModifyApi for edits; both decode their
         * own response types.
         */
        String API = "/v1/item/add";

        @FormUrlEncoded
        @POST(API)
        void submit(@FieldMap Map<String, String> params, Callback<PublishResponse> callback);
    }

    /**
     * These static fields are set in declaration order on first use of ApiService2, so
     * RetrofitUtils.cookieRestAdapter must already be built by then.
     */
    public static GoodsDetailApi goodsDetailApi = RetrofitUtils.cookieRestAdapter.create(GoodsDetailApi.class);
    public static GoodsDetailRequest goodsDetail = RetrofitUtils.cookieRestAdapter.create(GoodsDetailRequest.class);
    public static ItemService itemService = RetrofitUtils.cookieRestAdapter.create(ItemService.class);
    public static GoodsCommentsRequest goodsComments = RetrofitUtils.cookieRestAdapter.create(GoodsCommentsRequest.class);
    public static SaleServiceApi saleServiceApi = RetrofitUtils.cookieRestAdapter.create(SaleServiceApi.class);
    /**
     * An alias, not a second proxy: api and saleServiceApi hold the same object.
     */
    public static SaleServiceApi api = saleServiceApi;
    public static ModifyApi modify = RetrofitUtils.cookieRestAdapter.create(ModifyApi.class);
    public static PublishApi publish = RetrofitUtils.cookieRestAdapter.create(PublishApi.class);
}
