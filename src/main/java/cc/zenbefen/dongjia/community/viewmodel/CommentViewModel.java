/*
 * Serves one comment thread to the UI: it loads a single comment, pages through reply lists,
 * deletes a reply and toggles a reply's like. Each request builds a string-keyed parameter map and
 * hands the service call to a helper from RequestViewModel. That helper delivers the outcome into
 * one of four CallbackLiveData fields that screens observe. Like and unlike results go through a
 * private handler first, which turns them into a single Boolean "liked" stream.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api3.ReplyService;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentViewModel extends RequestViewModel {

    private CallbackLiveData<Result2<CommentItemModel>> commentLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<List<CommentItemModel>>> commentListLiveData = new CallbackLiveData<>();
    private CallbackLiveData<Result2<EmptyResult>> actionLiveData = new CallbackLiveData<>();
    /**
     * Carries the like state after a toggle: true after a successful like, false after a
     * successful unlike. A failure only carries the error, so an observer cannot tell whether a
     * like or an unlike failed.
     */
    private CallbackLiveData<Result2<Boolean>> likedLiveData = new CallbackLiveData<>();

    private ReplyService commentApi;

    public CommentViewModel() {
        commentApi = ServiceFactory.createService(ReplyService.class);
    }

    public CallbackLiveData<Result2<CommentItemModel>> getCommentLiveData() {
        return commentLiveData;
    }

    public CallbackLiveData<Result2<List<CommentItemModel>>> getCommentListLiveData() {
        return commentListLiveData;
    }

    public CallbackLiveData<Result2<EmptyResult>> getActionLiveData() {
        return actionLiveData;
    }

    public CallbackLiveData<Result2<Boolean>> getLikedLiveData() {
        return likedLiveData;
    }


    /**
     * The detail result goes to commentLiveData, keyed by "id" rather than the "rid" used by the
     * other calls here.
     */
    public void loadComment(long commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentId);
        enqueueCall(commentApi.getReplyDetail(params), commentLiveData);
    }

    /**
     * pid and type are sent only when positive, and rid whenever it is non-zero, so passing 0
     * leaves a filter out. The order is fixed at 1 and the page size at 50. For example,
     * loadCommentList(0, 7, 0, 1) sends pid=7, order=1, limit=50 and page=1.
     */
    public void loadCommentList(long rid, long pid, int type, int page) {
        Map<String, Object> params = new HashMap<>();
        if (pid > 0) params.put("pid", pid);
        if (type > 0) params.put("type", type);
        if (rid != 0) params.put("rid", rid);
        params.put("order", 1);
        params.put("limit", 50);
        params.put("page", page);
        enqueueCall(commentApi.listReplies(params), commentListLiveData);
    }

    public void deleteReply(long rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("rid", rid);
        // The result lands in actionLiveData, which delete uses alone.
        observeSingleLiveData(commentApi.deleteReply(params), actionLiveData);
    }

    public void like(long rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("rid", rid);
        // Unlike enqueueCall, the raw result comes back to onLiked, which rewrites it as a Boolean
        // before publishing.
        observeSingle(commentApi.likeReply(params), r -> CommentViewModel.this.onLiked(r));
    }

    public void unlike(long rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("rid", rid);
        observeSingle(commentApi.unlikeReply(params), r -> CommentViewModel.this.onUnliked(r));
    }

    /**
     * Publishes true on success. On failure it forwards only r.error and drops any response data.
     */
    private void onLiked(Result2 r) {
        if (r.success) {
            likedLiveData.setValue(Result2.success(true));
        } else {
            likedLiveData.setValue(Result2.failure(r.error));
        }
    }

    /**
     * Mirror of onLiked: success publishes false, meaning the reply is no longer liked.
     */
    private void onUnliked(Result2 r) {
        if (r.success) {
            likedLiveData.setValue(Result2.success(false));
        } else {
            likedLiveData.setValue(Result2.failure(r.error));
        }
    }
}
