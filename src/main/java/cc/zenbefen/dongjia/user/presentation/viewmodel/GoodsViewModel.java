/*
 * Keeps one flat row list and fills the tab part page by page through ShopService. Callers set
 * homeData and userId, call refresh to rebuild the header rows, and then call loadMore as the list
 * needs more rows. selectTab and updateFilter restart the tab. Every response ends in onPage,
 * which appends rows, advances page and fires the LiveData signals. A generation counter drops
 * answers that belong to an earlier tab or sort.
 */
package cc.zenbefen.dongjia.user.presentation.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.CouponList;
import cc.zenbefen.dongjia.user.datamodel.EmptyItem;
import cc.zenbefen.dongjia.user.datamodel.GoodsItem;
import cc.zenbefen.dongjia.user.datamodel.HomeData;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.datamodel.ProductItem;
import cc.zenbefen.dongjia.user.datamodel.PurchaseItem;
import cc.zenbefen.dongjia.user.datamodel.SupplyInfo;
import cc.zenbefen.dongjia.user.datamodel.TabItem;
import cc.zenbefen.dongjia.user.datamodel.WorkItem;
import cc.zenbefen.dongjia.user.datamodel.CouponItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧匠人主页的商品页：优惠券和横幅（来自 homeData）、tab 栏，然后是当前 tab 的分页内容
 * （tab 0 作品：店铺货源；tab 1 商品：按排序的店铺商品）。没有内容时是一行空提示
 */
public class GoodsViewModel extends DisposableViewModel {

    /**
     * A response with fewer entries than this ends paging. The count is of raw entries received,
     * before any are skipped.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Both must be set before refresh, which reads homeData, and every request passes userId.
     */
    public HomeData homeData;
    public long userId;

    /**
     * getItems hands out this same list, so callers see every later change to it.
     */
    private final List<Object> items = new ArrayList<>();
    private final TabItem tabItem = new TabItem();
    private final CallbackLiveData<Boolean> dataChanged = new CallbackLiveData<>();
    private final CallbackLiveData<Boolean> noMoreData = new CallbackLiveData<>();
    private final CallbackLiveData<String> toastMessage = new CallbackLiveData<>();
    private final CallbackLiveData<Boolean> loadError = new CallbackLiveData<>();
    private final CallbackLiveData<Boolean> emptyData = new CallbackLiveData<>();
    private final ShopService shopService = ShopService.create(disposables);
    /**
     * page is the next page to ask for. loading blocks overlapping requests, and noMore stops
     * paging until the next reload.
     */
    private int page = 1;
    private boolean loading;
    private boolean noMore;
    /**
     * Raised by each reloadTab. A callback whose captured value no longer matches returns without
     * touching any state.
     */
    private int generation;

    public GoodsViewModel() {
        tabItem.setTab(1);
    }

    public void refresh() {
        // Header rows are rebuilt from homeData on each call, so a new homeData shows up only
        // after refresh.
        items.clear();
        if (homeData != null) {
            Result2<CouponList> coupons = homeData.getFirst();
            // The coupon row appears only if the request succeeded and returned at least one
            // coupon. The row carries only the count.
            if (coupons != null && coupons.success && coupons.data != null && coupons.data.getItems() != null
                    && !coupons.data.getItems().isEmpty()) {
                items.add(new CouponItem(coupons.data.getItems().size()));
            }
            if (homeData.getBanner() != null) {
                items.add(homeData.getBanner());
            }
        }
        items.add(tabItem);
        reloadTab();
    }

    private void reloadTab() {
        // 只保留 tab 栏及以上的行
        int tabPosition = getTabPosition();
        // Trims from the end back to the tab row. Example: coupon, banner, tab and 40 goods gives
        // a tab position of 2, so rows are removed until 3 remain.
        while (items.size() > tabPosition + 1) {
            items.remove(items.size() - 1);
        }
        page = 1;
        noMore = false;
        // The new generation voids any response still in flight. Clearing loading lets the new
        // first page start at once instead of waiting for that response.
        generation++;
        loading = false;
        loadMore();
    }

    public void loadMore() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        // page and generation are captured now because either may change before the callback runs.
        final int requested = page;
        final int requestGeneration = generation;
        // Tab 1 asks for sorted shop items with the current filter; every other tab asks for shop
        // records.
        if (tabItem.getTab() == 1) {
            shopService.listShopItemsSorted(userId, null, null, requested, tabItem.getFilter(), result -> {
                if (requestGeneration != generation) {
                    return;
                }
                List<Object> rows = new ArrayList<>();
                if (result.success && result.data != null) {
                    for (ItemBrief item : result.data) {
                        rows.add(new ProductItem(item.getId(), item.getCover(), item.getTitle(), item.getPrice()));
                    }
                }
                onPage(result.success, rows, result.data == null ? 0 : result.data.size());
            });
        } else {
            shopService.listShopRecords(userId, requested, 0, result -> {
                if (requestGeneration != generation) {
                    return;
                }
                List<Object> rows = new ArrayList<>();
                if (result.success && result.data != null) {
                    for (SupplyInfo supply : result.data) {
                        GoodsItem item = supply.getNormalItem();
                        if (item != null) {
                            rows.add(new PurchaseItem(item.getId(), item.getCover(), item.getTitle(), item.getPrice()));
                        }
                    }
                }
                // Supplies without a normal item are skipped, but received still counts them. A
                // page of 20 supplies therefore keeps paging even if fewer rows were added.
                onPage(result.success, rows, result.data == null ? 0 : result.data.size());
            });
        }
    }

    private void onPage(boolean success, List<Object> rows, int received) {
        loading = false;
        // page is not advanced on failure, so the next loadMore asks for the same page again.
        if (!success) {
            loadError.setValue(true);
            return;
        }
        items.addAll(rows);
        page++;
        // Example: 20 received keeps paging, while 7 received sets noMore and blocks loadMore
        // until a reload.
        if (received < PAGE_SIZE) {
            noMore = true;
        }
        // Nothing below the tab row after a successful page means the tab is empty, so one hint
        // row with tab-specific text is added.
        if (items.size() == getTabPosition() + 1) {
            items.add(new EmptyItem(tabItem.getTab() == 1 ? "匠人还未上传商品" : "匠人还没有作品"));
            emptyData.setValue(true);
        }
        dataChanged.setValue(true);
        if (noMore) {
            noMoreData.setValue(true);
        }
    }

    /**
     * 切换 tab（0 作品，1 商品）
     */
    public void selectTab(int position) {
        if (tabItem.getTab() == position) {
            return;
        }
        tabItem.setTab(position);
        reloadTab();
    }

    /**
     * 商品的排序：1 最新，2 价格从高到低，3 价格从低到高，4 最热
     */
    public void updateFilter(int filter) {
        // Any call reloads, even if the filter is unchanged. The filter is sent only with tab 1
        // requests.
        tabItem.setFilter(filter);
        reloadTab();
    }

    /**
     * 登录后再看货源：内容可能随登录变化，重新加载
     */
    public void handlePurchase(PurchaseItem purchase) {
        // The argument is not read; the method shows a toast and rebuilds the whole list.
        toastMessage.setValue("登录成功");
        refresh();
    }

    public void handleWork(WorkItem work) {
        toastMessage.setValue("登录成功");
        refresh();
    }

    public List<Object> getItems() {
        return items;
    }

    public TabItem getTabData() {
        return tabItem;
    }

    public int getTabPosition() {
        // Returns 0 when the tab row is not in the list, for example before the first refresh.
        return Math.max(0, items.indexOf(tabItem));
    }

    /**
     * 内容的大致高度（像素）：整行约 60dp，两列的格子每两格约 250dp
     */
    public int getContentHeight() {
        // Product and purchase rows count as grid cells; every other row counts as a full row.
        // Example: coupon, banner, tab and 5 goods gives 3 full rows and (5+1)/2 = 3 cell pairs,
        // so 3×60dp + 3×250dp.
        int fullRows = 0;
        int cells = 0;
        for (Object item : items) {
            if (item instanceof ProductItem || item instanceof PurchaseItem) {
                cells++;
            } else {
                fullRows++;
            }
        }
        return DensityUtils.dp2px(60) * fullRows + DensityUtils.dp2px(250) * ((cells + 1) / 2);
    }

    public CallbackLiveData<Boolean> dataChanged() {
        return dataChanged;
    }

    public CallbackLiveData<Boolean> noMoreData() {
        return noMoreData;
    }

    public CallbackLiveData<String> toastMessage() {
        return toastMessage;
    }

    public CallbackLiveData<Boolean> loadError() {
        return loadError;
    }

    public CallbackLiveData<Boolean> emptyData() {
        return emptyData;
    }
}
