/*
 * Declares three form-encoded endpoints for replies on ApiReply's paths and creates one proxy per
 * interface from the cookie adapter when the class loads. Callers build the params; listing
 * decodes a ReplyListResponse, sending a StringResponse and removing a BaseResponse.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.ReplyListResponse;
import cc.zenbefen.dongjia.network.response.StringResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Replies under goods: list, send (answers the new reply's id) and remove.
 */
public class ReplyService {

    /**
     * Inside ReplyService the name List means this interface, not java.util.List, which the class
     * does not import.
     */
    public interface List {
        @FormUrlEncoded
        @POST(ApiReply.ListReply2.API)
        void request(@FieldMap Map<String, String> params, Callback<ReplyListResponse> callback);
    }

    public interface Send {
        /**
         * Same path as ReplyApi.SendService and CommentApi.CommentService, which also decode a
         * StringResponse.
         */
        @FormUrlEncoded
        @POST(ApiReply.SendReply2.API)
        void request(@FieldMap Map<String, String> params, Callback<StringResponse> callback);
    }

    public interface Remove {
        @FormUrlEncoded
        @POST(ApiReply.DeleteReply.API)
        void request(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    /**
     * Created in declaration order on first use of ReplyService, all from the shared cookie
     * adapter.
     */
    public static List list = RetrofitUtils.cookieRestAdapter.create(List.class);
    public static Send send = RetrofitUtils.cookieRestAdapter.create(Send.class);
    public static Remove remove = RetrofitUtils.cookieRestAdapter.create(Remove.class);
}
