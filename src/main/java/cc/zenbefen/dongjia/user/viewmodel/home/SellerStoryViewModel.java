/*
 * Builds the craftsman story screen as one flat list of mixed row objects. refresh clears the
 * list, adds sellerInfo if set, then runs a chain of requests: the record count adds a replay
 * entry, shop items add up to six works, then posts are paged in. Each step appends to items and
 * fires loadedEvent so the view redraws from getItems. errorEvent and emptyEvent report a failed
 * post page and a list with no rows at all. uid and sellerInfo are set from outside before
 * refresh.
 */
package cc.zenbefen.dongjia.user.viewmodel.home;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.CommunityFeedService;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.datamodel.ItemPage;
import cc.zenbefen.dongjia.user.datamodel.SellerHomeInfo;
import cc.zenbefen.dongjia.user.datamodel.SellerLiveModel;
import cc.zenbefen.dongjia.user.datamodel.SellerWorkModel;
import cc.zenbefen.dongjia.user.datamodel.SellerWorksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 匠人故事列表：头部资料、直播回放入口（有回放时）、作品（店铺前几件商品）、然后是分页的帖子
 */
public class SellerStoryViewModel extends DisposableViewModel {

    private static final int PAGE_SIZE = 20;
    /**
     * Caps the works row: with 10 shop items it keeps the first 6, with 4 it keeps all 4.
     */
    private static final int WORKS_SHOWN = 6;

    public SellerHomeInfo sellerInfo;
    public long uid;

    private final List<Object> items = new ArrayList<>();
    private final CallbackLiveData<Boolean> loadedEvent = new CallbackLiveData<>();
    private final CallbackLiveData<Boolean> errorEvent = new CallbackLiveData<>();
    private final CallbackLiveData<Boolean> emptyEvent = new CallbackLiveData<>();
    private final ShopService shopService = ShopService.create(disposables);
    private int page = 1;
    private boolean loading;
    /**
     * Each refresh raises this counter. A post request remembers the value it started under, and
     * its reply is dropped if a refresh came in between.
     */
    private int generation;

    public void refresh() {
        items.clear();
        page = 1;
        // Cleared so the new chain's loadMore can start even while an older post request is
        // pending; that request's reply fails the generation check.
        loading = false;
        generation++;
        if (sellerInfo != null) {
            items.add(sellerInfo);
        }
        // Fired at once so the view can show the header while the rest loads.
        loadedEvent.setValue(true);
        // The steps run one after another, which fixes the row order: header, then replay, then
        // works, then posts.
        shopService.getCraftsmanRecord(uid, 1, result -> onRecords(result));
    }

    private void onRecords(Result2<ItemPage> result) {
        // A failure or a zero count leaves out the replay row, but the chain still goes on to the
        // works.
        if (result.success && result.data != null && result.data.getCount() > 0) {
            items.add(new SellerLiveModel(1, result.data.getCount()));
            loadedEvent.setValue(true);
        }
        shopService.listShopItems(uid, null, null, 1, works -> onWorks(works));
    }

    private void onWorks(Result2<List<ItemBrief>> result) {
        if (result.success && result.data != null && !result.data.isEmpty()) {
            List<SellerWorkModel> works = new ArrayList<>();
            // subList keeps at most WORKS_SHOWN items; each one is copied into a SellerWorkModel
            // of id, cover and title.
            for (ItemBrief item : result.data.subList(0, Math.min(WORKS_SHOWN, result.data.size()))) {
                works.add(new SellerWorkModel(item.getId(), item.getCover(), item.getTitle()));
            }
            items.add(new SellerWorksModel(works));
            loadedEvent.setValue(true);
        }
        // Posts start only after the works step, whatever its outcome.
        loadMore();
    }

    /**
     * 下一页帖子；已在加载时不再请求
     */
    public void loadMore() {
        // Stops overlapping requests, e.g. two scroll events calling loadMore before the first
        // reply.
        if (loading) {
            return;
        }
        loading = true;
        final int gen = generation;
        ServiceFactory.create(CommunityFeedService.class).loadUserPostList(disposables, uid, page, PAGE_SIZE,
                posts -> {
                    if (gen == generation) {
                        onPosts(posts);
                    }
                }, error -> {
                    // A failure from before a refresh is ignored. Otherwise loading is cleared and
                    // page stays put, so the next loadMore asks for the same page again.
                    if (gen != generation) {
                        return;
                    }
                    loading = false;
                    errorEvent.setValue(true);
                });
    }

    private void onPosts(List<?> posts) {
        loading = false;
        // An empty page leaves page unchanged; a non-empty one adds its posts and moves to the
        // next page.
        if (!posts.isEmpty()) {
            items.addAll(posts);
            page++;
        }
        // emptyEvent fires only when there is no header, replay, works or post row. Otherwise
        // every reply, even an empty page, fires loadedEvent.
        if (items.isEmpty()) {
            emptyEvent.setValue(true);
        } else {
            loadedEvent.setValue(true);
        }
    }

    /**
     * Returns the live list itself, which keeps growing as steps append to it.
     */
    public List<Object> getItems() {
        return items;
    }

    public CallbackLiveData<Boolean> getLoadedEvent() {
        return loadedEvent;
    }

    public CallbackLiveData<Boolean> getErrorEvent() {
        return errorEvent;
    }

    public CallbackLiveData<Boolean> getEmptyEvent() {
        return emptyEvent;
    }
}
