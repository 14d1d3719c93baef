/*
 * Backs a post-detail screen. readIntent stores the post id and a scroll-to-comment flag, and
 * later calls read them. The post detail, related posts by a user and reply pages are requested
 * and their results delivered to LiveData. Like and unlike actions return their results to the
 * caller's callback instead. Every request builds a string-keyed parameter map and passes the
 * service call to RequestViewModel's enqueueCall.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.basenew.result.ResponseCallback;
import cc.zenbefen.dongjia.community.api3.PostFeedService;
import cc.zenbefen.dongjia.community.api3.PostLikeService;
import cc.zenbefen.dongjia.community.api3.ReplyService;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostDetailViewModel2 extends RequestViewModel {

    private PostFeedService postApi;
    private ReplyService commentApi;
    private PostLikeService articleApi;

    /**
     * Defaults to 0 when the Intent lacks "postId". loadPostDetail, loadUserPosts and loadComments
     * all read it, so readIntent must run first.
     */
    private long postId;

    private CallbackLiveData<Result2<List<PostItemModel>>> postListLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<PostDetailModel>> postDetailLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<List<CommentItemModel>>> commentListLiveData = new CallbackLiveData<>();

    /**
     * Set only from the Intent, defaulting to false when the extra is absent.
     */
    private boolean scrollToComment;

    public PostDetailViewModel2() {
        postApi = ServiceFactory.createService(PostFeedService.class);
        commentApi = ServiceFactory.createService(ReplyService.class);
        articleApi = ServiceFactory.createService(PostLikeService.class);
    }

    public void readIntent(Intent intent) {
        postId = intent.getLongExtra("postId", 0);
        scrollToComment = intent.getBooleanExtra("scrollToComment", false);
    }

    public long getPostId() {
        return postId;
    }

    public CallbackLiveData<Result2<PostDetailModel>> getPostDetailLiveData() {
        return postDetailLiveData;
    }

    public CallbackLiveData<Result2<List<PostItemModel>>> getPostListLiveData() {
        return postListLiveData;
    }

    public void loadPostDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", postId);
        enqueueCall(postApi.getPostDetail(params), postDetailLiveData);
    }

    public void loadUserPosts(long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", postId);
        params.put("uid", userId);
        // Sends both the current post id and the user id.
        enqueueCall(postApi.listRelevantPosts(params), postListLiveData);
    }

    public boolean isScrollToComment() {
        return scrollToComment;
    }

    public CallbackLiveData<Result2<List<CommentItemModel>>> getCommentListLiveData() {
        return commentListLiveData;
    }

    public void loadComments(long commentId, int page) {
        Map<String, Object> params = new HashMap<>();
        // rid is sent only when commentId is non-zero, and pid only when postId is positive. For
        // example, postId 55 and loadComments(0, 2) send pid=55, type=8, order=0, limit=10 and
        // page=2.
        if (commentId != 0) params.put("rid", commentId);
        if (postId > 0) params.put("pid", postId);
        params.put("type", 8);
        params.put("order", 0);
        params.put("limit", 10);
        params.put("page", page);
        enqueueCall(commentApi.listReplies(params), commentListLiveData);
    }

    public void likeArticle(long articleId, ResponseCallback<Result2<EmptyResult>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        // The result goes to the caller's callback, not to any LiveData field, so the caller
        // updates its own UI.
        enqueueCall(articleApi.likePost(params), cb);
    }

    public void unlikeArticle(long articleId, ResponseCallback<Result2<EmptyResult>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        enqueueCall(articleApi.unlikePost(params), cb);
    }

    public void likeTarget(long targetId, ResponseCallback<Result2<EmptyResult>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", targetId);
        // The type is sent as the string "6", while loadComments sends its type as an integer.
        params.put("type", "6");
        enqueueCall(articleApi.collectPost(params), cb);
    }

    public void unlikeTarget(long targetId, ResponseCallback<Result2<EmptyResult>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("type", "6");
        enqueueCall(articleApi.uncollectPost(params), cb);
    }

    public void collectPost(long articleId, ResponseCallback<Result2<EmptyResult>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        enqueueCall(postApi.deleteArticle(params), cb);
    }
}
