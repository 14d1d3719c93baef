/*
 * Pages through the posts of one tag and records the page on which each post arrived. loadPosts
 * sends the current page. onPostsLoaded maps every returned post id to that page, publishes a
 * PostListResult, and only then advances page, so a failed load requests the same page next time.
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

public class PostListViewModel extends RequestViewModel {

    private static final int PAGE_SIZE = 20;

    public final CallbackLiveData<PostListResult> postsResult = new CallbackLiveData<>();

    private PostFeedService api = ServiceFactory.createService(PostFeedService.class);

    /**
     * Maps post id to the page it was loaded on. A refresh does not clear it; old entries remain
     * until the same id is loaded again.
     */
    private LongSparseArray<Integer> pageByPostId = new LongSparseArray<>();

    private int page = 1;

    public int getPage() {
        return page;
    }

    /**
     * Returns the page on which this post was last loaded.
     */
    public int getPageOfPost(long id) {
        return pageByPostId.get(id);
    }

    public void loadPosts(long tid, boolean refresh) {
        // Without refresh the page left by the previous success is used, which is already the next
        // one to fetch.
        if (refresh) {
            page = 1;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", tid);
        params.put("page", page);
        params.put("limit", PAGE_SIZE);

        enqueueCall(api.listTagPosts(params), result -> onPostsLoaded(refresh, result));
    }

    private void onPostsLoaded(boolean refresh, Result2<List<PostItemModel>> response) {
        if (response.success) {
            List<PostItemModel> posts = response.data;
            for (PostItemModel post : posts) {
                pageByPostId.put(post.getId(), page);
            }
            postsResult.setValue(new PostListResult(refresh, response, posts));

            // Incremented after publishing, so the page number only moves past a page that loaded.
            page++;
        } else {
            // On failure the result carries a new empty list, so observers can read posts without
            // a null check.
            postsResult.setValue(new PostListResult(refresh, response, new ArrayList<>()));
        }
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Bundles the refresh flag with the response so observers know whether to replace or append
     * rows.
     */
    public static class PostListResult {
        public final boolean refresh;

        public final Result2<List<PostItemModel>> response;

        public final List<PostItemModel> posts;

        public PostListResult(boolean refresh, Result2<List<PostItemModel>> response, List<PostItemModel> posts) {
            this.refresh = refresh;
            this.response = response;
            this.posts = posts;
        }
    }
}
