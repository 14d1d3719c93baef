/*
 * Wraps the reply endpoints in static helpers that take plain values and build a form map. signed
 * merges that map over NetUtils' versioned parameters and passes the result through
 * NetUtils.getLoginedSignedMap, and every helper sends through one ReplyApi proxy made when the
 * class loads. ridParams covers the calls that need only a reply id; the paged lists add a page
 * number. removeReply, praiseReply and cancelPraiseReply send exactly the same requests as
 * deleteReply, likeReply and unlikeReply. Results arrive asynchronously in the callback.
 */
package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.network.response.AddReplyResponse;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.PostReplyListResponse;
import cc.zenbefen.dongjia.network.response.ReplyListResponse;
import cc.zenbefen.dongjia.network.response.ReplyReplyResponse;
import cc.zenbefen.dongjia.network.response.ReplyReplysResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Replies of posts and goods: list, add, delete, like. Every request carries the versioned and
 * signed parameters (NetUtils).
 */
public class ApiClient2 {

    public interface ReplyApi {
        String API_LIST = "/v1/data/replylist";
        String API_DETAIL = "/v1/data/reply";
        String API_CHILDREN = "/v1/data/reply/children";
        String API_ADD = "/v1/reply/add";
        String API_DELETE = "/v1/reply/delete";
        String API_LIKE = "/v1/reply/like";
        String API_UNLIKE = "/v1/reply/unlike";

        @FormUrlEncoded
        @POST(API_LIST)
        void fetchReplies(@FieldMap Map<String, String> params, Callback<ReplyListResponse> callback);

        /**
         * Uses the same URL as fetchReplies but parses the answer into PostReplyListResponse;
         * getReplyList goes through this method.
         */
        @FormUrlEncoded
        @POST(API_LIST)
        void fetchPostReplies(@FieldMap Map<String, String> params, Callback<PostReplyListResponse> callback);

        @FormUrlEncoded
        @POST(API_DETAIL)
        void fetchReply(@FieldMap Map<String, String> params, Callback<ReplyReplyResponse> callback);

        @FormUrlEncoded
        @POST(API_CHILDREN)
        void fetchChildReplies(@FieldMap Map<String, String> params, Callback<ReplyReplysResponse> callback);

        @FormUrlEncoded
        @POST(API_ADD)
        void add(@FieldMap Map<String, String> params, Callback<AddReplyResponse> callback);

        @FormUrlEncoded
        @POST(API_DELETE)
        void delete(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);

        @FormUrlEncoded
        @POST(API_LIKE)
        void like(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);

        @FormUrlEncoded
        @POST(API_UNLIKE)
        void unlike(@FieldMap Map<String, String> params, Callback<BaseResponse> callback);
    }

    /**
     * Created at class load from RetrofitUtils.cookieRestAdapter, which must exist by then.
     */
    public static ReplyApi replyApi = RetrofitUtils.cookieRestAdapter.create(ReplyApi.class);

    /**
     * Starts each request from a fresh versioned map and copies params over it, so a caller key
     * that matches a version key wins. For example, {rid=42} becomes the version parameters plus
     * rid=42 before signing.
     */
    private static HashMap<String, String> signed(HashMap<String, String> params) {
        HashMap<String, String> map = NetUtils.getVersionedParams();
        map.putAll(params);
        return NetUtils.getLoginedSignedMap(map);
    }

    /**
     * Builds the one-key map {rid} and signs it; delete, detail, like and unlike all send this
     * same shape.
     */
    private static HashMap<String, String> ridParams(String rid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", rid);
        return signed(params);
    }

    /**
     * Sends a reply; the builder holds pid and content, and type and rid for a reply to a reply.
     */
    public static void addReply(ParamBuilder params, Callback<AddReplyResponse> callback) {
        // The builder's map is merged over the version parameters, as in every other request here.
        replyApi.add(signed(params.build(true)), callback);
    }

    public static void deleteReply(String rid, Callback<BaseResponse> callback) {
        replyApi.delete(ridParams(rid), callback);
    }

    public static void removeReply(String rid, Callback<BaseResponse> callback) {
        deleteReply(rid, callback);
    }

    /**
     * One reply with its first replies.
     */
    public static void getReply(String rid, Callback<ReplyReplyResponse> callback) {
        replyApi.fetchReply(ridParams(rid), callback);
    }

    /**
     * The replies to a reply, page by page.
     */
    public static void getChildReplies(String rid, int page, Callback<ReplyReplysResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", rid);
        // Form values are strings, so the page number is sent as its decimal text; for example, 2
        // becomes "2".
        params.put("page", String.valueOf(page));
        replyApi.fetchChildReplies(signed(params), callback);
    }

    /**
     * The replies of a post, page by page.
     */
    public static void getReplyList(String pid, int page, Callback<PostReplyListResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        // This list is keyed by the post id pid, whereas child replies are keyed by rid.
        params.put("pid", pid);
        params.put("page", String.valueOf(page));
        replyApi.fetchPostReplies(signed(params), callback);
    }

    public static void likeReply(String rid, Callback<BaseResponse> callback) {
        replyApi.like(ridParams(rid), callback);
    }

    public static void unlikeReply(String rid, Callback<BaseResponse> callback) {
        replyApi.unlike(ridParams(rid), callback);
    }

    public static void praiseReply(String rid, Callback<BaseResponse> callback) {
        likeReply(rid, callback);
    }

    public static void cancelPraiseReply(String rid, Callback<BaseResponse> callback) {
        unlikeReply(rid, callback);
    }
}
