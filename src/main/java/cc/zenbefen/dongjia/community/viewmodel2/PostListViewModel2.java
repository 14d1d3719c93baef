/*
 * Loads a user's posts 20 at a time through PostFeedService. A page counter starts at 1 and rises
 * after each successful load. Each loaded post id is recorded with the page it came from. Every
 * result, success or failure, is published through the posts LiveData.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import android.util.LongSparseArray;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api3.PostFeedService;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostListViewModel2 extends RequestViewModel {

    private PostFeedService postApi;

    private CallbackLiveData<Result2<List<PostItemModel>>> posts = new CallbackLiveData<>();

    private int page = 1;

    // page on which each post id was loaded
    private LongSparseArray<Integer> postPageById = new LongSparseArray<>();

    public PostListViewModel2() {
        postApi = ServiceFactory.createService(PostFeedService.class);
    }

    public CallbackLiveData<Result2<List<PostItemModel>>> getPosts() {
        return posts;
    }

    /**
     * Only ids from a successful load are recorded; for any other id the sparse array gives null,
     * and unboxing that null to int throws.
     */
    public int getPostPage(long postId) {
        return postPageById.get(postId);
    }

    public int getPage() {
        return page;
    }

    /**
     * Each call asks for the current page; there is no reset here, so repeated calls walk forward
     * through the pages.
     */
    public void loadPosts(long uid) {
        Map<String, Object> args = new HashMap<>();
        args.put("uid", uid);
        args.put("page", page);
        args.put("limit", 20);

        enqueueCall(postApi.listUserPosts(args), result2 -> onPostsLoaded(result2));
    }

    private void onPostsLoaded(Result2<List<PostItemModel>> result) {
        if (result.success) {
            for (PostItemModel item : result.data) {
                // Tags each post with the page before it is incremented: the first successful load
                // marks all its posts with 1 and moves page to 2.
                postPageById.put(item.getId(), page);
            }

            page++;
        }

        // On failure page stays the same, so the next loadPosts retries that page.
        posts.setValue(result);
    }
}
