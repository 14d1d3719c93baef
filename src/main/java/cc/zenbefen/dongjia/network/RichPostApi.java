package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.RichPostResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Rich posts: createPost makes the post record (cover, title, tags, linked goods) and answers its
 * pid; updatePost then stores the content of that pid once its media are uploaded.
 */
public class RichPostApi {

    public interface Api {
        String API_CREATE = "/v1/richpost/add";
        String API_UPDATE = "/v1/richpost/update";

        @FormUrlEncoded
        @POST(API_CREATE)
        void createPost(@FieldMap Map<String, String> params, Callback<RichPostResponse> callback);

        /**
         * Run on the calling thread.
         */
        @FormUrlEncoded
        @POST(API_UPDATE)
        RichPostResponse updatePost(@FieldMap Map<String, String> params);
    }

    public static Api api = RetrofitUtils.cookieRestAdapter.create(Api.class);
}
