/*
 * Declares Retrofit endpoints for reply counts, reply lists and reply detail, and for liking,
 * unliking and deleting a reply. Each method sends a caller-built JSON map.
 */
package cc.zenbefen.dongjia.community.api3;

import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ReplyService {

    /**
     * The reply body is parsed directly into an Integer, so the server must return a bare number
     * here.
     */
    @POST("v4/reply/count")
    @Headers("Content-type: application/json")
    Call<Integer> getReplyCount(@Body Map<String, Object> body);

    @POST("v4/mk/reply/listInfo")
    @Headers("Content-type: application/json")
    Call<List<CommentItemModel>> listReplies(@Body Map<String, Object> body);

    @POST("v4/reply/detailInfo")
    @Headers("Content-type: application/json")
    Call<CommentItemModel> getReplyDetail(@Body Map<String, Object> body);

    /**
     * The like, unlike and delete calls return Observable instead of Call, unlike the reads above.
     */
    @POST("v4/mk/like/reply")
    @Headers("Content-type: application/json")
    Observable<EmptyResult> likeReply(@Body Map<String, Object> body);

    /**
     * An Observable only sends its request once it is subscribed to, and Retrofit needs an RxJava
     * call adapter to create it.
     */
    @POST("v4/mk/unlike/reply")
    @Headers("Content-type: application/json")
    Observable<EmptyResult> unlikeReply(@Body Map<String, Object> body);

    @POST("v4/mk/delete/reply")
    @Headers("Content-type: application/json")
    Observable<EmptyResult> deleteReply(@Body Map<String, Object> body);

}
