/*
 * Loads the feed of followed users page by page and builds one flat list of mixed rows for
 * display. refresh() asks for page 1, sending the time of the last successful refresh kept in
 * MMKV. onFeedLoaded rebuilds items as the task floor, an optional topic block, then the filtered
 * posts with an optional recommend-user card spliced in. loadMore() sends the next page number and
 * the create time of the last post seen, and onMoreLoaded appends the filtered posts. hasMore is
 * cleared when each request starts and set again only on success, so isHasMore() stays false while
 * a load is pending.
 */
package cc.zenbefen.dongjia.community.feed;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.ResponseCallback;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.api3.PostFeedService;
import cc.zenbefen.dongjia.community.api3.PostLikeService;
import cc.zenbefen.dongjia.community.datamodel.FollowedFeedTaskFloorItem;
import cc.zenbefen.dongjia.community.datamodel.TopicBlockBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedFeedRecommendUserModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedPostFeedModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FollowedFeedViewModel extends RequestViewModel {

    /**
     * Error code on a like request that toggleLike takes to mean the post is already liked, so it
     * marks the post liked locally.
     */
    public static final int ERROR_ALREADY_LIKED = -42;

    /**
     * Page most recently loaded: refresh sets it to 1 and onMoreLoaded advances it only on
     * success, so a failed loadMore asks for the same page again.
     */
    private int page;
    private boolean hasMore;
    private MMKV cache = MMKV.defaultMMKV();
    private PostFeedService api = ServiceFactory.createService(PostFeedService.class);
    /**
     * Create time of the last post in the latest first page, counting posts later filtered out;
     * sent as concernCreateTime by loadMore. Only onFeedLoaded updates it, so appended pages leave
     * it unchanged.
     */
    private long lastCreateTime = 0;
    /**
     * The same instance is reused as the first row after every successful refresh.
     */
    private FollowedFeedTaskFloorItem taskFloorItem = new FollowedFeedTaskFloorItem();

    /**
     * Rows of different types (task floor, topic block, posts, recommend card); getItems returns
     * this list itself, so callers see every later change.
     */
    private List<Object> items = new ArrayList<>();

    public CallbackLiveData<Result2<FollowedPostFeedModel>> feedResult = new CallbackLiveData<>();

    public CallbackLiveData<Result2<List<PostItemModel>>> moreResult = new CallbackLiveData<>();

    public boolean isHasMore() {
        return hasMore;
    }

    public void refresh() {
        page = 1;
        hasMore = false;
        EventTracker.create()
                .setPageName("request")
                .addProperty("pn", page)
                .send();

        // Defaults to 0 before any refresh has succeeded.
        long lastRefreshTime = cache.getLong("FollowFeedLastRefreshTime", 0);

        Map<String, Object> params = new HashMap<>(5);
        params.put("lastRefreshTime", lastRefreshTime);
        params.put("page", page);
        params.put("limit", 20);

        enqueueCall(api.fetchConcernFirstPage(params), this::onFeedLoaded);
    }


    private void onFeedLoaded(Result2<FollowedPostFeedModel> result) {
        if (result.success) {
            // Rows are cleared only on success, so a failed refresh keeps the old rows on screen.
            items.clear();
            items.add(taskFloorItem);

            FollowedPostFeedModel feed = result.data;

            List topicModels = CollectionUtils.emptyIfNull(feed.getTopics());
            if (EmptyUtils.isNotEmpty(topicModels)) {
                TopicBlockBean topicBlockBean = new TopicBlockBean(topicModels);
                items.add(topicBlockBean);
            }

            List<PostItemModel> feedList = new ArrayList<>(CollectionUtils.emptyIfNull(feed.getPostList()));

            // Only post types 1, 4 and 5 are shown in the followed feed
            for (Iterator<PostItemModel> iterator = feedList.iterator(); iterator.hasNext(); ) {
                PostItemModel itemModel = iterator.next();
                // Assigned before the type check, so it ends as the create time of the last post
                // in the unfiltered list.
                lastCreateTime = itemModel.getCreateTime();
                if (itemModel.getType() != 1 &&
                        itemModel.getType() != 4 &&
                        itemModel.getType() != 5) {
                    iterator.remove();
                }
            }

            FollowedFeedRecommendUserModel recommendUserModel = feed.getRecommendUser();

            if (recommendUserModel != null) {

                // The card is placed before the post at this index of the filtered list: location
                // 3 with 5 posts gives post0..post2, card, post3..post4; location 5 or 7 with 5
                // posts puts the card last.
                int location = recommendUserModel.getLocation();

                if (location > feedList.size()) {
                    items.addAll(feedList);
                    items.add(recommendUserModel);
                } else {
                    items.addAll(feedList.subList(0, location));
                    items.add(recommendUserModel);
                    items.addAll(feedList.subList(location, feedList.size()));
                }
            } else {
                items.addAll(feedList);
            }

            // Based on the unfiltered server list, so a page whose posts were all filtered out
            // still reports more.
            hasMore = !EmptyUtils.isEmpty3(feed.getPostList());

            // Stored only on success, so the next request sends the time of the last good refresh.
            cache.putLong("FollowFeedLastRefreshTime", System.currentTimeMillis());
        } else {
            DebugLog.debug("shequ", result.error.message);
            hasMore = false;
        }

        // Posted for failure too, so observers must check result.success.
        feedResult.setValue(result);
    }

    public void loadMore() {
        // Cleared while the request is in flight and restored only by a successful response.
        hasMore = false;
        EventTracker.create()
                .setPageName("request")
                .addProperty("pn", page + 1)
                .send();

        long lastRefreshTime = cache.getLong("FollowFeedLastRefreshTime", 0);

        Map<String, Object> params = new HashMap<>(5);
        params.put("lastRefreshTime", lastRefreshTime);
        params.put("concernCreateTime", lastCreateTime);
        params.put("page", page + 1);
        params.put("limit", 20);

        enqueueCall(api.listConcernFeed(params), this::onMoreLoaded);
    }

    private void onMoreLoaded(Result2<List<PostItemModel>> result) {
        if (result.success) {
            // Advanced before filtering, so a page with no kept posts still counts as loaded.
            page += 1;

            List<PostItemModel> list = CollectionUtils.emptyIfNull(result.data);
            // Appended pages use the same type filter but never get a recommend card.
            for (PostItemModel itemModel : list) {
                if (itemModel.getType() == 1 ||
                        itemModel.getType() == 4 ||
                        itemModel.getType() == 5) {
                    items.add(itemModel);
                }
            }
            // As with the first page, this uses the server list size rather than the filtered
            // count.
            hasMore = !EmptyUtils.isEmpty3(list);
        }

        moreResult.setValue(result);
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * Captures the liked state before sending the request and picks unlike or like from it. On
     * success the in-memory state is flipped; on ERROR_ALREADY_LIKED the post is marked liked; any
     * other error leaves it unchanged. The caller's callback runs after the model is updated, in
     * every case.
     */
    public void toggleLike(PostItemModel itemModel, ResponseCallback<Result2<EmptyResult>> callback) {
        long articleId = itemModel.getId();
        boolean like = itemModel.isLiked();

        ResponseCallback<Result2<EmptyResult>> res = result -> {
            if (result.success) {
                if (like) {
                    itemModel.setMemoryUnLike();
                } else {
                    itemModel.setMemoryLike();
                }
            } else {
                if (result.error.code == ERROR_ALREADY_LIKED) {
                    itemModel.setMemoryLike();
                }
            }
            callback.onResponse(result);
        };

        Map<String, Object> params = new HashMap<>(1);
        params.put("articleId", articleId);

        PostLikeService service = ServiceFactory.createService(PostLikeService.class);
        if (like) {
            enqueueCall(service.unlikePost(params), res);
        } else {
            enqueueCall(service.likePost(params), res);
        }
    }

    public void loadTaskFloor() {
        // Sends the current user's uid and craftsman flag to the repository's visibility call.
        Long cid = UserSession.INSTANCE.getUserInfo().getUid();
        boolean isCrafter = UserSession.INSTANCE.isCraftsman();

        // A new CompositeDisposable is made on each call and is not kept by this view model.
        CommunityRepository repo = CommunityRepository.create(new io.reactivex.disposables.CompositeDisposable());

        repo.setUserVisibility(cid, isCrafter, this::onTaskFloorResult);
    }

    // The result is not used.
    private void onTaskFloorResult(cc.zenbefen.dongjia.httpnew.response.Result2 result2) {
    }

    /**
     * Removes the card row by equality and returns whether it was present.
     */
    public boolean removeRecommendUser(FollowedFeedRecommendUserModel userModel) {
        if (items != null) {
            return items.remove(userModel);
        } else {
            return false;
        }
    }
}
