/*
 * Declares three form-encoded endpoints for post actions on ApiPost's paths and creates one proxy
 * each from the cookie adapter when the class loads. Each decodes a BaseResponse and reports
 * through its callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Deleting, liking and unliking a post; callers pass pid with the signed parameters.
 */
public class PostApi {

    /**
     * Same path as ApiService3.Posts.delete, so either class can be used for deletion.
     */
    public interface DeleteService {
        @FormUrlEncoded
        @POST(ApiPost.DeletePost.API)
        void request(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    public interface LikeService {
        /**
         * Same path as ApiService3.Praise.
         */
        @FormUrlEncoded
        @POST(ApiPost.Praise.API)
        void request(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    public interface CancelLikeService {
        /**
         * Same path as ApiService3.Unpraise.
         */
        @FormUrlEncoded
        @POST(ApiPost.UnPraise.API)
        void request(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    /**
     * Set in declaration order on first use of PostApi, so RetrofitUtils.cookieRestAdapter must
     * already exist.
     */
    public static DeleteService deleteService = RetrofitUtils.cookieRestAdapter.create(DeleteService.class);
    public static LikeService likeService = RetrofitUtils.cookieRestAdapter.create(LikeService.class);
    public static CancelLikeService cancelLikeService = RetrofitUtils.cookieRestAdapter.create(CancelLikeService.class);
}
