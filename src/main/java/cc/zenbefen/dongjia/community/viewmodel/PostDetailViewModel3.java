/*
 * Keeps the state of a post detail screen that pages through a list of posts. It reads launch
 * options from an Intent, sends requests through two services created by ServiceFactory using the
 * inherited enqueueCall, and publishes results through CallbackLiveData. Two paths fill the shared
 * postItems list: the choice video feed, which pages both ways with prevCursor and nextCursor, and
 * the post path, which loads one post's detail first and then appends pages keyed by lastItemId
 * and page. Both paths report to feedLiveData, and selectPost then moves currentIndex within that
 * list.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.basenew.result.ResponseCallback;
import cc.zenbefen.dongjia.community.api3.PostFeedService;
import cc.zenbefen.dongjia.community.api3.PostLikeService;
import cc.zenbefen.dongjia.community.datamodel.optimize.ChoiceVideoFeedModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostDetailViewModel3 extends RequestViewModel {

    /**
     * Set from the "postId" Intent extra, and 0 when that extra is absent.
     */
    private long postId;

    private boolean scrollToComment;

    /**
     * 发现/精选 视频流
     */
    private boolean choiceVideo;

    /**
     * Raw Result2, because it carries feed pages, item lists and failed detail loads from
     * loadPost, so observers cannot assume one data type.
     */
    private CallbackLiveData<Result2> feedLiveData = new CallbackLiveData<>();

    /**
     * 通用的 加载单条请求post详情的 回调
     */
    private CallbackLiveData<Result2<PostDetailModel>> postDetailLiveData = new CallbackLiveData<>();

    /**
     * 当前选中帖子的 LiveData
     */
    private CallbackLiveData<PostItemModel> currentPostLiveData = new CallbackLiveData<>();

    /**
     * 发送toast消息
     */
    private CallbackLiveData<String> toastLiveData = new CallbackLiveData<>();

    private PostFeedService postApi;

    private PostLikeService articleApi;

    /**
     * onFeedLoaded and onPostDetailLoaded clear this list. The page callbacks add to it, at the
     * front for previous pages and at the end otherwise.
     */
    private List<PostItemModel> postItems;

    /**
     * 分页游标
     * 分页接口 上滑 和 下滑 都有cursor
     */
    private int prevCursor;
    /**
     * A value above 0 means another page exists. Both cursors start at 0, so no page is reported
     * before the first feed load.
     */
    private int nextCursor;


    /**
     * Id sent to listVideoFeed. loadPost sets it, and each page callback replaces it with the id
     * of the last item in the list.
     */
    private long lastItemId;
    
    /**
     * 列表当前页
     */
    private int page = 1;

    /**
     * 当前选中帖子的index
     */
    private int currentIndex = 0;


    /**
     * Creates both services and an empty list, so getPostCount and getCurrentPost work before any
     * load.
     */
    public PostDetailViewModel3() {
        postApi = ServiceFactory.createService(PostFeedService.class);
        articleApi = ServiceFactory.createService(PostLikeService.class);
        postItems = new ArrayList<>();
    }

    /**
     * A null Intent leaves every field unchanged. Missing extras give 0 or false.
     */
    public void loadFromIntent(Intent intent) {
        if (intent != null) {
            postId = intent.getLongExtra("postId", 0);
            scrollToComment = intent.getBooleanExtra("scrollToComment", false);
            choiceVideo = intent.getBooleanExtra("isChoiceVideo", false);
        }
    }

    public long getPostId() {
        return postId;
    }

    public boolean shouldScrollToComment() {
        return scrollToComment;
    }
    /**
     * After this call, shouldScrollToComment returns false until loadFromIntent reads true again.
     */
    public void resetScrollToComment() {
        this.scrollToComment = false;
    }

    public boolean isChoiceVideo() {
        return choiceVideo;
    }

    public CallbackLiveData<Result2> getFeedLiveData() {
        return feedLiveData;
    }

    public CallbackLiveData<Result2<PostDetailModel>> getPostDetailLiveData() {
        return postDetailLiveData;
    }

    public CallbackLiveData<PostItemModel> getCurrentPostLiveData() {
        return currentPostLiveData;
    }

    public CallbackLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns null when currentIndex is past the end, for example index 0 on an empty list.
     */
    public PostItemModel getCurrentPost() {
        return (currentIndex < postItems.size()) ? postItems.get(currentIndex) : null;
    }

    public void postToast(String msg) {
        toastLiveData.setValue(msg);
    }

    /**
     * 根据postId加载帖子详情
     */
    public void loadPostDetail(long postId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", postId);
        enqueueCall(postApi.getPostDetail(paramsMap), postDetailLiveData);
    }

    /**
     * Sends the same request as loadPostDetail, but hands the result to the given callback instead
     * of postDetailLiveData. loadPost uses it.
     */
    private void requestPostDetail(long postId, ResponseCallback<Result2<PostDetailModel>> callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", postId);
        enqueueCall(postApi.getPostDetail(paramsMap), callback);
    }

    // region ---------- 精选接口 ----------

    /**
     * 加载视频流接口
     */
    public void loadChoiceVideoFeed(long id) {
        // Requests a first page of 20 with no cursor.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("limit", 20);
        enqueueCall(postApi.getFlexibleVideo(params), result -> onFeedLoaded(result));
    }

    /**
     * The list is cleared before success is checked, so a failed load leaves it empty.
     * feedLiveData gets the result either way.
     */
    private void onFeedLoaded(Result2<ChoiceVideoFeedModel> result) {
        postItems.clear();
        if (result.success) {
            prevCursor = result.data.getPrePageCursor();
            nextCursor = result.data.getNextPageCursor();

            postItems.addAll(result.data.getPostList());
        }
        feedLiveData.setValue(result);
    }

    /**
     * Returns the first match. It also returns 0 when nothing matches: for ids [7, 9, 4], 9 gives
     * 1 and 5 gives 0, the same as 7.
     */
    public int indexOfPost(long postId) {
        int idx = 0;
        for (int i = 0; i < postItems.size(); i++) {
            if (postId == postItems.get(i).getId()) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    public boolean hasPrevPage() {
        return prevCursor > 0;
    }
    public boolean hasNextPage() {
        return nextCursor > 0;
    }

    /**
     * Sends prevCursor. The callback inserts the new items at index 0, and currentIndex is not
     * changed, so after 20 items are prepended the post that was at index 3 sits at 23.
     */
    public void loadPrevFeedPage(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("limit", 20);
        params.put("cursor", prevCursor);
        enqueueCall(postApi.preFlexibleVideo(params), result -> onPrevPageLoaded(result));
    }

    /**
     * Both cursors are overwritten from the response, even though only the previous side was
     * requested.
     */
    private void onPrevPageLoaded(Result2<ChoiceVideoFeedModel> result) {
        if (result.success) {
            prevCursor = result.data.getPrePageCursor();
            nextCursor = result.data.getNextPageCursor();

            postItems.addAll(0, result.data.getPostList());
        }
        feedLiveData.setValue(result);
    }

    /**
     * Sends nextCursor, and the callback appends the returned items to the end of the list.
     */
    public void loadNextFeedPage(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("limit", 20);
        params.put("cursor", nextCursor);
        enqueueCall(postApi.nextFlexibleVideo(params), result -> onNextPageLoaded(result));
    }

    private void onNextPageLoaded(Result2<ChoiceVideoFeedModel> result) {
        if (result.success) {
            prevCursor = result.data.getPrePageCursor();
            nextCursor = result.data.getNextPageCursor();

            postItems.addAll(result.data.getPostList());
        }
        feedLiveData.setValue(result);
    }


    // endregion -----------------------------------------------------------------

    /**
     * 加载视频帖子列表接口
     */
    public void loadPost(long postId) {
        // lastItemId is set before the request. page is reset only if the detail call succeeds.
        this.lastItemId = postId;
        requestPostDetail(postId, result -> onPostDetailLoaded(result));
    }

    /**
     * On success the list becomes just this post, then the first related page is requested, so
     * feedLiveData fires only when that page returns. On failure the list is left as it was, and
     * the detail failure goes to feedLiveData.
     */
    private void onPostDetailLoaded(Result2<PostDetailModel> result) {
        if (result.success) {
            postItems.clear();

            PostItemModel item = toPostItem(result.data);
            postItems.add(item);

            page = 1;
            loadPostItemsPage();
        } else {
            feedLiveData.setValue(result);
        }
    }

    /**
     * Public, so it can be called again for further pages. It sends the current lastItemId and
     * page.
     */
    public void loadPostItemsPage() {
        int page = this.page;

        Map<String, Object> params = new HashMap<>();
        params.put("id", lastItemId);
        params.put("limit", 20);
        params.put("page", page);
        enqueueCall(postApi.listVideoFeed(params), result -> onPostItemsLoaded(result));
    }
    /**
     * page advances only on a non-empty page, so an empty reply makes the next call ask for the
     * same page again. For example, detail post 10 plus items 11 to 30 sets lastItemId to 30 and
     * page to 2. lastItemId is refreshed even on failure whenever the list is non-empty.
     */
    private void onPostItemsLoaded(Result2<List<PostItemModel>> result) {
        if (result.success) {
            postItems.addAll(result.data);
            if (result.data.size() > 0) {
                page++;
            }
        }
        if (postItems.size() > 0) {
            lastItemId = postItems.get(postItems.size() - 1).getId();
        }
        feedLiveData.setValue(result);
    }

    /**
     * likePost and unlikePost send the id under "articleId" and report only to the caller's
     * callback.
     */
    public void likePost(long articleId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("articleId", articleId);
        enqueueCall(articleApi.likePost(paramsMap), callback);
    }


    public void unlikePost(long articleId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("articleId", articleId);
        enqueueCall(articleApi.unlikePost(paramsMap), callback);
    }

    /**
     * Goes through collectPost, and cancelLikeTarget goes through uncollectPost, each with
     * targetId and a fixed type of "6".
     */
    public void likeTarget(long targetId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("targetId", targetId);
        paramsMap.put("type", "6");
        enqueueCall(articleApi.collectPost(paramsMap), callback);
    }

    public void cancelLikeTarget(long targetId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("targetId", targetId);
        paramsMap.put("type", "6");
        enqueueCall(articleApi.uncollectPost(paramsMap), callback);
    }

    /**
     * Detail content goes into contentFormat. Any PostItemModel field not set here keeps its
     * default.
     */
    private PostItemModel toPostItem(PostDetailModel detail) {
        PostItemModel item = new PostItemModel();

        item.setId(detail.getId());
        item.setTitle(detail.getTitle());
        item.setType(detail.getType());
        item.setContentFormat(detail.getContent());
        item.setVideoUrl(detail.getVideoUrl());
        item.setReplyCount(detail.getReplyCount());
        item.setLikeCount(detail.getLikeCount());
        item.setShareUrl(detail.getShareUrl());
        item.setCreateTime(detail.getCreateTime());
        item.setIsHot(detail.isIsHot());
        item.setIsLiked(detail.isLiked());
        item.setIsCollected(detail.isCollected());
        item.setTopicPostOperationType(detail.getTopicPostOperationType());
        item.setImageList(detail.getImageList());
        item.setUser(detail.getUser());
        item.setTopic(detail.getTopic());
        item.setTagList(detail.getTagList());
        item.setItemList(detail.getItemList());

        return item;
    }

    /**
     * The callback gets the result. postItems is not changed here.
     */
    public void deleteArticle(long articleId, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("articleId", articleId);
        enqueueCall(postApi.deleteArticle(paramsMap), callback);
    }

    /**
     * currentIndex is assigned before the list read, so an out-of-range index throws
     * IndexOutOfBoundsException but leaves currentIndex changed and emits nothing.
     */
    public void selectPost(int index) {
        this.currentIndex = index;
        currentPostLiveData.setValue(postItems.get(index));
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to getPostCount() - 1.
     */
    public PostItemModel getPostAt(int index) {
        return postItems.get(index);
    }

    public int getPostCount() {
        return postItems.size();
    }
}
