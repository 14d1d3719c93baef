/*
 * Loads a paged feed of hot videos and keeps the posts in memory, in order, for a list screen. It
 * also sends like, unlike and delete requests for single posts. loadPage sends page and limit, and
 * onFeedLoaded merges each successful page into both the local posts list and PostListCache. It
 * then always pushes the raw result to feedLiveData, so observers see failures too. getPostCount
 * and getPost read the merged list, and getNotice reads the notice from the last successful page.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.ResponseCallback;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api3.PostFeedService;
import cc.zenbefen.dongjia.community.api3.PostLikeService;
import cc.zenbefen.dongjia.community.datamodel.optimize.ChoiceVideoFeedModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.util.PostListCache;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceVideoViewModel extends RequestViewModel {
    /**
     * Sent as "limit" with every page request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 精选文章API
     */
    private PostFeedService choiceApi = ServiceFactory.createService(PostFeedService.class);

    /**
     * 文章相关
     */
    private PostLikeService articleApi = ServiceFactory.createService(PostLikeService.class);

    private CallbackLiveData<Result2<ChoiceVideoFeedModel>> feedLiveData = new CallbackLiveData<>();

    /**
     * The accumulated posts across loaded pages; page 1 resets it.
     */
    private List<PostItemModel> posts = new ArrayList<>();

    private String notice = "";

    public CallbackLiveData<Result2<ChoiceVideoFeedModel>> getFeedLiveData() {
        return feedLiveData;
    }

    public void loadPage(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", PAGE_SIZE);

        // The page number is captured by the callback, so onFeedLoaded knows whether to reset or
        // append.
        enqueueCall(choiceApi.listHotVideoFeed(params), res -> {
            onFeedLoaded(page, res);
        });
    }

    private void onFeedLoaded(int page, Result2<ChoiceVideoFeedModel> res) {
        if(res.success) {
            notice = res.data.getNotice();
            // Page 1 replaces both the local list and the shared cache, and later pages append to
            // both. Loading page 1 again therefore discards earlier pages.
            if (page == 1) {
                posts.clear();
                PostListCache.setItems(res.data.getPostList());
            } else {
                PostListCache.addItems(res.data.getPostList());
            }
            posts.addAll(res.data.getPostList());
        }
        // Set even on failure, after any merge, so observers can read the updated posts and count
        // when they react.
        feedLiveData.setValue(res);
    }

    /**
     * 点赞
     *
     * @param id       文章id
     * @param callback 回调
     */
    public void likeArticle(long id, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", id);
        // The post id is sent under the key "articleId"; the caller's callback receives the result
        // directly.
        enqueueCall(articleApi.likePost(params), callback);
    }

    /**
     * 取消点赞
     *
     * @param id       文章id
     * @param callback 回调
     */
    public void cancelLikeArticle(long id, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", id);
        enqueueCall(articleApi.unlikePost(params), callback);
    }

    /**
     * 删除
     *
     * @param id       文章id
     * @param callback 回调
     */
    public void deleteArticle(long id, ResponseCallback<Result2<EmptyResult>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", id);
        // Deletion goes through the feed service, not the like service, and the local posts list
        // is not updated here.
        enqueueCall(choiceApi.deleteArticle(params), callback);
    }

    public int getPostCount() {
        return posts.size();
    }

    public PostItemModel getPost(int index) {
        return posts.get(index);
    }

    public String getNotice() {
        return notice;
    }

}
