package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.GoodsStatusResponse;
import cc.zenbefen.dongjia.network.response.NewGoodsResponse;
import cc.zenbefen.dongjia.network.response.PostDetailResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * A rich post's detail, the status of the goods linked to a post, and the new goods list.
 */
public class PostDetailApi {

    public interface Service {
        String API_DETAIL = "/v1/post/detail";
        String API_GOODS_STATUS = "/v1/item/status";
        String API_NEW_GOODS = "/v1/data/newgoods";

        @FormUrlEncoded
        @POST(API_DETAIL)
        void getPostDetail(@FieldMap Map<String, String> params, Callback<PostDetailResponse> callback);

        @FormUrlEncoded
        @POST(API_GOODS_STATUS)
        void checkGoodsStatus(@FieldMap Map<String, String> params, Callback<GoodsStatusResponse> callback);

        @FormUrlEncoded
        @POST(API_NEW_GOODS)
        void getNewGoods(@FieldMap Map<String, String> params, Callback<NewGoodsResponse> callback);
    }

    public static Service service = RetrofitUtils.cookieRestAdapter.create(Service.class);

    /**
     * withReplies asks for the first page of replies along with the post.
     */
    public static void getPostDetail(String pid, boolean withReplies, Callback<PostDetailResponse> callback) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("pid", pid);
        params.put("reply", withReplies ? "1" : "0");
        service.getPostDetail(NetUtils.getLoginedSignedMap(params), callback);
    }

    /**
     * iids is a JSON array of goods ids.
     */
    public static void checkGoodsStatus(String iids, Callback<GoodsStatusResponse> callback) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("iids", iids);
        service.checkGoodsStatus(NetUtils.getLoginedSignedMap(params), callback);
    }
}
