/*
 * Loads hot or newest posts for a topic, 20 per page, through PostFeedService and publishes each
 * result to postsLiveData as a PageResult. Both loaders share currentPage, so a refresh resets it
 * to 1 and each success advances it. Each loaded post's id is recorded with the page it arrived on
 * so that getPageForPost can look it up later. A failed load leaves the page counter unchanged, so
 * the next call asks for the same page again.
 */
package cc.zenbefen.dongjia.community.feed;

import android.util.LongSparseArray;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api3.PostFeedService;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicPostViewModel extends RequestViewModel {


    public final CallbackLiveData<PageResult> postsLiveData = new CallbackLiveData<>();

    private PostFeedService feedService = ServiceFactory.createService(PostFeedService.class);

    /**
     * Maps each post id to the page it was last loaded on. Refreshing does not clear it; a post
     * that appears again just overwrites its entry.
     */
    private LongSparseArray<Integer> postPages = new LongSparseArray<>();
    private int currentPage;

    public void loadHotTopicPosts(long topicId, boolean refresh, String tag){
        // Without a refresh, the request continues from currentPage. A refresh first resets it to
        // 1 and sends that page.
        if (refresh) {
            currentPage = 1;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("page", currentPage);
        params.put("limit", 20);

        enqueueCall(feedService.listHotTopicPosts(params), res -> onHotPostsLoaded(refresh, res));
    }

    private void onHotPostsLoaded(boolean refresh, Result2<List<PostItemModel>> res){
        List<PostItemModel> postItemModelList = new ArrayList<>();
        // Every post is mapped to the page just requested before the counter moves on. For
        // example, a refreshed success with 20 posts maps all of them to 1 and sets currentPage to
        // 2.
        if (res.success) {
            postItemModelList.addAll(res.data);
            for (PostItemModel postItemModel : postItemModelList) {
                postPages.put(postItemModel.getId(), currentPage);
            }
            currentPage++;
        }
        postsLiveData.setValue(new PageResult(refresh, res, postItemModelList));
    }

    public void loadNewestTopicPosts(long topicId, boolean refresh, String tag){
        if (refresh) {
            currentPage = 1;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("page", currentPage);
        params.put("limit", 20);

        enqueueCall(feedService.listNewestTopicPosts(params), res -> onNewestPostsLoaded(refresh, res));
    }

    private void onNewestPostsLoaded(boolean refresh, Result2<List<PostItemModel>> res){
        List<PostItemModel> postItemModelList = new ArrayList<>();
        if (res.success) {
            postItemModelList.addAll(res.data);
            for (PostItemModel postItemModel : postItemModelList) {
                postPages.put(postItemModel.getId(), currentPage);
            }
            currentPage++;
        }
        postsLiveData.setValue(new PageResult(refresh, res, postItemModelList));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * LongSparseArray returns null for an id that was never loaded, and unboxing that null to int
     * throws a NullPointerException. Callers must only pass ids that arrived in a loaded page.
     */
    public int getPageForPost(long postId) {
        return postPages.get(postId);
    }

    /**
     * Both loaders pass their refresh flag as the first argument, so isSuccess holds that flag,
     * not the request outcome. Check response.success for the outcome.
     */
    public static class PageResult {
        public final boolean isSuccess;
        public final Result2<List<PostItemModel>> response;
        public final List<PostItemModel> items;

        public PageResult(boolean isSuccess, Result2<List<PostItemModel>> res, List<PostItemModel> items) {
            this.isSuccess = isSuccess;
            this.response = res;
            this.items = items;
        }
    }

}
