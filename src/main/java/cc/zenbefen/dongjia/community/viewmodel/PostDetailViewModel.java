/*
 * Backs a post detail screen. parseIntent must run first, because it stores the postId and draftId
 * that every later load reads. The post comes either from the network through enqueueCall, or from
 * loadDraft, which builds a PostDetailModel locally from a saved draft plus the signed-in user.
 * Both paths post to the same postDetail LiveData. Comments, related articles, related categories
 * and tasting articles each fill their own LiveData, while one-off actions report through a
 * callback supplied by the caller.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.basenew.result.ResponseCallback;
import cc.zenbefen.dongjia.community.api3.PostFeedService;
import cc.zenbefen.dongjia.community.api3.PostLikeService;
import cc.zenbefen.dongjia.community.api3.RecommendService;
import cc.zenbefen.dongjia.community.api3.ReplyService;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.PicModel;
import cc.zenbefen.dongjia.community.datamodel.RecommendArticleModel;
import cc.zenbefen.dongjia.community.datamodel.RecommendCategoryModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TastingArticleBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.util.DraftsManager;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostDetailViewModel extends RequestViewModel {

    private PostFeedService postApi = ServiceFactory.createService(PostFeedService.class);
    private ReplyService commentApi = ServiceFactory.createService(ReplyService.class);
    private RecommendService recommendApi = ServiceFactory.createService(RecommendService.class);
    private PostLikeService interactApi = ServiceFactory.createService(PostLikeService.class);

    /**
     * This is 0 when the intent carries no "postId" extra. In that case loadComments leaves out
     * the "pid" argument, while the other loads still send 0.
     */
    private long postId;
    /**
     * This is null when the intent has no "draftId" extra, which makes hasDraft return false.
     */
    private String draftId;

    private CallbackLiveData<Result2<PostDetailModel>> postDetail = new CallbackLiveData<>();
    private CallbackLiveData<Result2<List<CommentItemModel>>> comments = new CallbackLiveData<>();

    private CallbackLiveData<Result2<RecommendArticleModel>> recommendArticle = new CallbackLiveData<>();

    private CallbackLiveData<Result2<RecommendCategoryModel>> recommendCategory = new CallbackLiveData<>();

    private CallbackLiveData<Result2<List<TastingArticleBean>>> tastingArticles = new CallbackLiveData<>();

    /**
     * Call this before any load, since each request reads postId and loadDraft reads draftId.
     */
    public void parseIntent(Intent intent) {
        postId = intent.getLongExtra("postId", 0);
        draftId = intent.getStringExtra("draftId");
    }

    public long getPostId() {
        return postId;
    }

    public CallbackLiveData<Result2<PostDetailModel>> getPostDetail() {
        return postDetail;
    }

    public CallbackLiveData<Result2<RecommendArticleModel>> getRecommendArticle() {
        return recommendArticle;
    }

    public CallbackLiveData<Result2<RecommendCategoryModel>> getRecommendCategory() {
        return recommendCategory;
    }

    public CallbackLiveData<Result2<List<CommentItemModel>>> getComments() {
        return comments;
    }

    public void loadPostDetail() {
        Map<String, Object> args = new HashMap<>();
        args.put("id", postId);
        // enqueueCall delivers this request's result into postDetail, the same LiveData that
        // loadDraft fills.
        enqueueCall(postApi.getPostDetail(args), postDetail);
    }

    /**
     * This needs a draft stored under draftId. Nothing is requested from the server, and the
     * preview is assembled from the draft's content and title.
     */
    public void loadDraft() {
        ArticlePublishModel articlePublishModel = DraftsManager.getInstance().getDraft(draftId).getDraftData();
        PostDetailModel postDetailModel = new PostDetailModel();
        postDetailModel.setContent(articlePublishModel.getContentStr());
        postDetailModel.setTitle(articlePublishModel.getTitle());
        // 封面
        List<PicModel> cover = CollectionUtils.emptyIfNull(articlePublishModel.getCover());
        // Only the first cover picture is carried over, copying its URL, height and width. A null
        // or empty cover list leaves the image list unset.
        if (cover.size() > 0) {
            PicModel picModel = cover.get(0);
            List<CommonImageModel> imageList = new ArrayList<>();
            CommonImageModel commonImageModel = new CommonImageModel();
            commonImageModel.setMediaUrl(picModel.getMediaUrl());
            commonImageModel.setHeight(picModel.getHeight());
            commonImageModel.setWidth(picModel.getWidth());
            imageList.add(commonImageModel);
            postDetailModel.setImageList(imageList);
        }
        // The author block is filled from the current UserSession rather than from the draft.
        UserItemModel userItemModel = new UserItemModel();
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        userItemModel.setAvatar(userInfo.getAvatar());
        userItemModel.setId(userInfo.getUid());
        userItemModel.setIsCraftsman(UserSession.INSTANCE.isCraftsman());
        userItemModel.setCraftsmanTitle(userInfo.getCraftsmenTitle());
        userItemModel.setUsername(userInfo.getUsername());
        postDetailModel.setUser(userItemModel);
        // The creation time is the moment of loading, in milliseconds since the epoch.
        postDetailModel.setCreateTime(System.currentTimeMillis());
        // The preview is posted as a success, so observers handle it through the same path as a
        // fetched post.
        postDetail.setValue(Result2.success(postDetailModel));
    }

    /**
     * A lastId of 0 leaves out the "rid" argument. For example, loadComments(0, 1) on post 42
     * sends pid 42, type 1, order 0, limit 10 and page 1.
     */
    public void loadComments(long lastId, int page) {
        Map<String, Object> args = new HashMap<>();
        if (lastId != 0) {
            args.put("rid", lastId);
        }
        // pid is sent only for a positive postId, so the default of 0 is never passed as a post id
        // here.
        if (postId > 0) {
            args.put("pid", postId);
        }
        args.put("type", 1);
        args.put("order", 0);
        args.put("limit", 10);
        args.put("page", page);
        enqueueCall(commentApi.listReplies(args), comments);
    }

    public void loadTastingArticles() {
        // The capacity is sized for the single entry this body holds.
        Map<String, Object> requestBody = new HashMap<>(1);
        requestBody.put("postId", postId);
        enqueueCall(recommendApi.listRecentTasting(requestBody), tastingArticles);
    }

    /**
     * This and loadRecommendCategory send the same id and differ only in postType (1 here, 7
     * there), in the endpoint, and in which LiveData receives the result.
     */
    public void loadRecommendArticle() {
        Map<String, Object> args = new HashMap<>();
        args.put("id", postId);
        args.put("postType", 1);
        enqueueCall(recommendApi.listRelevantArticles(args), recommendArticle);
    }

    public void loadRecommendCategory() {
        Map<String, Object> args = new HashMap<>();
        args.put("id", postId);
        args.put("postType", 7);
        enqueueCall(recommendApi.listRelevantCategories(args), recommendCategory);
    }

    /**
     * The one-off actions from here on each build a fresh argument map and hand their result to
     * the caller's callback instead of a LiveData. Each action's endpoint is the one named in its
     * enqueueCall line.
     */
    public void favoriteArticle(long articleId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("articleId", articleId);
        enqueueCall(postApi.deleteArticle(args), callback);
    }

    public void unfavoriteArticle(long articleId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("articleId", articleId);
        enqueueCall(interactApi.likePost(args), callback);
    }

    public void likeArticle(long articleId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("articleId", articleId);
        enqueueCall(interactApi.unlikePost(args), callback);
    }

    public void likeComment(long targetId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("targetId", targetId);
        // Here type is sent as the string "1", whereas loadComments puts the integer 1 under its
        // "type" key.
        args.put("type", "1");
        enqueueCall(interactApi.collectPost(args), callback);
    }

    public void unlikeComment(long targetId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("targetId", targetId);
        args.put("type", "1");
        enqueueCall(interactApi.uncollectPost(args), callback);
    }

    public void deleteArticle(long id, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("id", id);
        enqueueCall(postApi.subscribePost(args), callback);
    }

    public void deleteComment(long id, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> args = new HashMap<>();
        args.put("id", id);
        enqueueCall(postApi.unsubscribePost(args), callback);
    }

    /**
     * 是否包含草稿
     */
    public boolean hasDraft() {
        // This returns true only for a non-null, non-empty draftId.
        return !TextUtils.isEmpty(draftId);
    }

    public CallbackLiveData<Result2<List<TastingArticleBean>>> getTastingArticles() {
        return tastingArticles;
    }

    /**
     * This replaces the LiveData object itself. Observers still attached to the old instance will
     * not see values from later loadTastingArticles calls, because that method posts to whichever
     * instance the field holds at call time.
     */
    public void setTastingArticles(CallbackLiveData<Result2<List<TastingArticleBean>>> tastingArticles) {
        this.tastingArticles = tastingArticles;
    }
}
