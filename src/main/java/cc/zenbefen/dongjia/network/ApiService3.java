/*
 * Declares five POST endpoints for posts whose paths come from ApiPost, and creates one proxy per
 * interface from the cookie adapter when the class loads. Publishing sends a caller-built
 * multipart body; the other four send form fields and decode a BaseResponse.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.PublishResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;

/**
 * Posts of the older screens: publishing (multipart, with the pictures), reporting, deleting,
 * praising and unpraising.
 */
public class ApiService3 {

    public interface PublishService {
        /**
         * Not form-encoded: the caller assembles the MultipartTypedOutput with its text fields and
         * picture parts, and that body is posted as built.
         */
        @POST(ApiPost.SendPost.API)
        void publishGoods(@Body MultipartTypedOutput body, Callback<PublishResponse> callback);
    }

    public interface Report {
        @FormUrlEncoded
        @POST(ApiPost.ReportPost.API)
        void request(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    /**
     * Delete, Praise and Unpraise use the same ApiPost paths as PostApi's services, so both
     * classes reach the same endpoints.
     */
    public interface Posts {
        @FormUrlEncoded
        @POST(ApiPost.DeletePost.API)
        void delete(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    public interface Praise {
        @FormUrlEncoded
        @POST(ApiPost.Praise.API)
        void request(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    public interface Unpraise {
        @FormUrlEncoded
        @POST(ApiPost.UnPraise.API)
        void request(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    /**
     * Created in declaration order on first use of ApiService3, from the shared cookie adapter.
     */
    public static PublishService publishService = RetrofitUtils.cookieRestAdapter.create(PublishService.class);
    public static Report report = RetrofitUtils.cookieRestAdapter.create(Report.class);
    public static Posts posts = RetrofitUtils.cookieRestAdapter.create(Posts.class);
    public static Praise praise = RetrofitUtils.cookieRestAdapter.create(Praise.class);
    public static Unpraise unpraise = RetrofitUtils.cookieRestAdapter.create(Unpraise.class);
}
