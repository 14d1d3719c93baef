/*
 * Pages a recommendation feed and sends auction push follow and unfollow requests. refresh starts
 * over from page one and bumps a refresh cursor, and loadMore advances the page. Both go through
 * requestPage, and onPageLoaded updates the paging cursors sent with the next request. Follow
 * results go to resultLive and unfollow results to followLive, each paired with the item they were
 * for.
 */
package cc.zenbefen.dongjia.homepage.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.List;

public class ProductListViewModel extends DisposableViewModel {
    public CallbackLiveData<ProductItemResult> resultLive;
    public CallbackLiveData<String> messageLive;
    public CallbackLiveData<ProductItemResult> followLive;
    public CallbackLiveData<List<HomeItem>> itemsLive;
    private int pageNo;
    private int cursor;
    private boolean hasMore;
    private long lastItemId;
    private long timeCursor;
    private final HomePageApi repository;

    {
        pageNo = 1;
        // Starts at -1, so the first refresh sends 0 and each later refresh sends one more.
        cursor = -1;
        hasMore = true;
        lastItemId = -1;
        timeCursor = 0;
        resultLive = new CallbackLiveData<>();
        messageLive = new CallbackLiveData<>();
        followLive = new CallbackLiveData<>();
        itemsLive = new CallbackLiveData<>();
        repository = HomePageApi.create(disposables);
    }

    public void refresh() {
        pageNo = 1;
        timeCursor = 0;
        // lastItemId is kept across refreshes; only the page number and time cursor reset.
        cursor++;
        requestPage();
    }

    public void loadMore() {
        // Incremented before the request; onPageLoaded steps it back when the page fails or comes
        // back empty.
        pageNo++;
        requestPage();
    }

    public boolean isFirstPage() {
        return pageNo == 1;
    }

    private void requestPage() {
        repository.fetchRecommendList("index_1", pageNo, lastItemId, cursor, timeCursor,
                result -> onPageLoaded(result));
    }

    private void onPageLoaded(Result2<List<HomeItem>> response) {
        // Published before any checks, so observers also get a null or empty list on failure.
        itemsLive.setValue(response.data);
        if (response.success) {
            if (EmptyUtils.isNotEmpty(response.data)) {
                boolean idGet = false;
                long maxTime = 0;
                // Walks from the end. The last type 3 item sets lastItemId, and the last type 8
                // item with a positive community timestamp sets timeCursor; with no such item,
                // timeCursor becomes 0. Every item also gets the response pvid.
                for (int i = response.data.size() - 1; i >= 0; i--) {
                    HomeItem homeItem = response.data.get(i);
                    homeItem.setPvid(response.pvid);
                    int type = homeItem.getItemType();
                    if (type == 3 && !idGet) {
                        lastItemId = homeItem.getGoodsId();
                        idGet = true;
                        continue;
                    }
                    if (type == 8 && maxTime <= 0) {
                        if (homeItem.getCommunityInfo() != null) {
                            maxTime = homeItem.getCommunityInfo().getTimestamp();
                        }
                    }
                }
                timeCursor = maxTime;
                hasMore = true;
            } else {
                // For example, loadMore from page 2 asks for 3. An empty reply sets it back to 2
                // and hasMore to false, while a failure also sets it back but leaves hasMore true.
                pageNo--;
                hasMore = false;
            }
        } else {
            pageNo--;
            hasMore = true;
        }
    }

    private void onItemResult(SessionItem item, Result2 response) {
        resultLive.setValue(new ProductItemResult(response, item));
    }

    public void setAuctionPush(SessionItem item) {
        repository.setAuctionPush(item.getItemId(), result -> onItemResult(item, result));
    }

    public void cancelAuctionPush(SessionItem item) {
        repository.cancelAuctionPush(item.getItemId(), new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                followLive.setValue(new ProductItemResult(result, item));
            }
        });
    }

    public static class ProductItemResult {
        public Result2<EmptyResult> response;
        public SessionItem item;

        ProductItemResult(Result2<EmptyResult> response, SessionItem item) {
            this.response = response;
            this.item = item;
        }
    }
}
