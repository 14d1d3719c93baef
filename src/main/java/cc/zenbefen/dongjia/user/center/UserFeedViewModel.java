/*
 * Builds the mixed row list for a user's shop page: header rows for coupons, shop banner, live
 * room and activity, then one tab row, then the cached rows of the selected tab, goods or
 * auctions. loadFeed zips three parallel requests into a HomeData that applyCombined turns into
 * headers, while reloadCurrent fetches the current tab's first page at the same time. Each tab
 * keeps its own cache and page counter, and paging callbacks drop replies whose tab or sort no
 * longer match tabState. Changes are reported through live-data events.
 */
package cc.zenbefen.dongjia.user.center;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.coupon.api.CouponService;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LiveService;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.ActivityInfo2;
import cc.zenbefen.dongjia.user.datamodel.AuctionSummary;
import cc.zenbefen.dongjia.user.datamodel.BannerItem;
import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.user.datamodel.CouponList;
import cc.zenbefen.dongjia.user.datamodel.HomeData;
import cc.zenbefen.dongjia.user.datamodel.Label;
import cc.zenbefen.dongjia.user.datamodel.LiveRoom;
import cc.zenbefen.dongjia.user.datamodel.Size;
import cc.zenbefen.dongjia.user.datamodel.SupplyInfo;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public class UserFeedViewModel extends DisposableViewModel {
    public static final int TAB_GOODS = 0;
    public static final int TAB_AUCTION = 1;

    public static final int STATE_GOODS = 0;
    public static final int STATE_AUCTION = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;

    /**
     * Rows in display order: header objects, then tabState, then either emptyTip or the current
     * tab's rows. trimToHeaders relies on this order.
     */
    private List<Object> items = new ArrayList<>();
    private int goodsPage = 1;
    private int auctionPage = 1;
    /**
     * Stays false until the zipped header pass has run. While it is false, a first page goes only
     * into its tab cache, because applyCombined will copy that cache into items.
     */
    private boolean loaded = false;
    private final List<SupplyInfo> goodsList = new ArrayList<>();
    private final List<Object> auctionList = new ArrayList<>();
    private final List<Coupon> filters = new ArrayList<>();
    /**
     * Serves as the tab row: its width holds the selected tab and its height holds the goods sort
     * order. The same instance is reused throughout, so indexOfTabState can find it in items.
     */
    private final Size tabState = new Size();
    private final Label emptyTip = new Label();
    private final CallbackLiveData<Boolean> dataChanged = new CallbackLiveData<>();
    private final CallbackLiveData<Boolean> noMoreEvent = new CallbackLiveData<>();
    private final CallbackLiveData<Boolean> emptyEvent = new CallbackLiveData<>();

    private final CallbackLiveData<Result2<CouponList>> headerInfo = new CallbackLiveData<>();
    private final CallbackLiveData<String> errorMessage = new CallbackLiveData<>();
    private final CallbackLiveData<Boolean> updateEvent = new CallbackLiveData<>();

    private ShopService feedRepository;
    private CouponService couponRepository;

    public UserProfile2 userInfo;
    public long userId = 0;

    public UserFeedViewModel() {
        feedRepository = ShopService.create(disposables);
        couponRepository = CouponService.create(disposables);
        resetState();
    }

    private void resetState() {
        tabState.setWidth(TAB_GOODS);
        tabState.setHeight(0);

        emptyTip.setText("匠人还未上传商品");
    }

    /**
     * 拉取
     */
    public void loadFeed() {
        final UserFeedViewModel self = this;
        // Each source turns a thrown error into a failed Result2 with null data, so zip still
        // produces a HomeData and applyCombined skips that header.
        Observable<Result2<CouponList>> headerObservable = Observable.create((ObservableEmitter<Result2<CouponList>> emitter) -> {
            self.fetchHeader(emitter);
        }).onErrorReturn(throwable -> new Result2<>(false, null, null, null));
        Observable<Result2<LiveRoom>> liveObservable = Observable.create((ObservableEmitter<Result2<LiveRoom>> emitter) -> {
            self.fetchLives(emitter);
        }).onErrorReturn(throwable -> new Result2<>(false, null, null, null));
        Observable<Result2<ActivityInfo2>> activityObservable = Observable.create((ObservableEmitter<Result2<ActivityInfo2>> emitter) -> {
            self.fetchExtras(emitter);
        }).onErrorReturn(throwable -> new Result2<>(false, null, null, null));

        // zip waits for one value from each of the three sources, so header rows appear only after
        // all three callbacks have fired.
        Observable.zip(headerObservable, liveObservable, activityObservable,
                (Function3<Result2<CouponList>, Result2<LiveRoom>, Result2<ActivityInfo2>, HomeData>)
                        (header, live, extra) -> new HomeData(header, live, extra))
                .compose(RxTransformers.ioToMain())
                .subscribe(new Observer<HomeData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HomeData o) {
                        // applyCombined runs before loaded is set, so a first page already cached
                        // is copied into items here. Pages that arrive later go through the loaded
                        // branch of applyGoodsPage.
                        applyCombined(o);
                        loaded = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        HomeData combine = new HomeData(null, null, null);
                        applyCombined(combine);
                        loaded = true;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Starts the first tab page in parallel with the header requests, and the loaded flag
        // handles whichever finishes first.
        reloadCurrent();
    }

    /**
     * 获取页面中的一些活动
     */
    private void fetchExtras(final ObservableEmitter<Result2<ActivityInfo2>> emitter) throws Exception {
        feedRepository.getCraftsmanInfo(userId, new ResultCallback<ActivityInfo2>() {
            @Override
            public void callback(Result2<ActivityInfo2> result) {
                emitter.onNext(result);
            }
        });
    }

    /**
     * 获取当前的直播房间信息
     */
    private void fetchLives(final ObservableEmitter<Result2<LiveRoom>> emitter) throws Exception {
        feedRepository.getCraftsmanStats(userId, new ResultCallback<LiveRoom>() {
            @Override
            public void callback(Result2<LiveRoom> result) {
                emitter.onNext(result);
            }
        });
    }

    /**
     * 获取头部优惠券信息
     */
    private void fetchHeader(final ObservableEmitter<Result2<CouponList>> emitter) throws Exception {
        int[] tagIds = new int[]{1, 2, 3};
        couponRepository.getShowCoupons(userId, 0, 0, tagIds, new ResultCallback<List<Coupon>>() {
            @Override
            public void callback(Result2<List<Coupon>> result) {
                // Repackages the coupons while keeping success, error and pvid, so a failed call
                // still reaches zip as a failed result.
                CouponList data = new CouponList();
                data.setItems(result.data);
                emitter.onNext(new Result2<>(result.success, data, result.error, result.pvid));
            }
        });
    }

    /**
     * 融合各接口的结果
     */
    private void applyCombined(HomeData combined) {
        // Headers are appended in a fixed order: non-empty coupons, the banner from userInfo, the
        // live room, and then the activity info only when its activity is set.
        if (combined.getFirst() != null && combined.getFirst().success) {
            CouponList couponList = combined.getFirst().data;
            if (couponList != null && couponList.getItems() != null && couponList.getItems().size() > 0) {
                items.add(couponList);
            }
        }

        if (userInfo != null && userInfo.getShopBanner() != null) {
            items.add(userInfo.getShopBanner());
        }

        if (combined.getSecond() != null && combined.getSecond().success) {
            LiveRoom liveRoom = combined.getSecond().data;
            if (liveRoom != null) {
                items.add(liveRoom);
            }
        }

        if (combined.getThird() != null && combined.getThird().success) {
            ActivityInfo2 useCouponShow = combined.getThird().data;
            if (useCouponShow != null) {
                if (useCouponShow.getActivity() != null) {
                    items.add(useCouponShow);
                }
            }
        }

        // Example on the goods tab: with no headers and an empty goodsList the result is
        // [tabState, emptyTip] plus emptyEvent. One coupon row and no goods gives [couponList,
        // tabState] plus noMoreEvent. Five cached goods give the headers, tabState and five rows,
        // plus dataChanged.
        List<?> tabList = tabState.getWidth() == STATE_GOODS ? goodsList : auctionList;
        if (items.size() == 0 && tabList.size() == 0) {
            items.add(tabState);
            items.add(emptyTip);
            emptyEvent.setValue(true);
        } else {
            items.add(tabState);
            items.addAll(tabList);
            if (tabList.size() == 0) {
                noMoreEvent.setValue(true);
            } else {
                dataChanged.setValue(true);
            }
        }
    }

    /**
     * @param tabId 商品还是拍品
     */
    public void switchTab(int tabId) {
        if (tabState.getWidth() == tabId)
            return;

        tabState.setWidth(tabId);

        // Keeps the headers and the tab row and drops the old tab's rows.
        trimToHeaders();

        // A tab with an empty cache restarts from page 1, while a cached tab shows its rows
        // without a request. dataChanged fires in both cases, before any reply.
        if (tabId == TAB_GOODS) {
            if (goodsList.size() == 0) {
                reloadGoods();
            } else {
                items.addAll(goodsList);
            }
        } else {
            if (auctionList.size() == 0) {
                reloadAuctions();
            } else {
                items.addAll(auctionList);
            }
        }

        dataChanged.setValue(true);
    }

    /**
     * 切换商品拍品的结果
     *
     * @return 列表高度
     */
    public int computeListHeight() {
        // Example: 4 goods give 4 * 239 = 956 plus 4 * 7 / 2 = 14, so toPx(970). 3 goods give 717
        // plus 21 / 2 = 10 by integer division, so toPx(727).
        int height = 0;
        int bottom = 0;

        if (tabState.getWidth() == TAB_GOODS) {
            height += goodsList.size() * 239;
            bottom = goodsList.size() * 7 / 2;
        } else {
            height += auctionList.size() * 282;
            bottom = auctionList.size() * 7 / 2;
        }

        return DensityUtils.toPx(height + bottom);
    }

    /**
     * 切换排序，只有商品页支持排序
     *
     * @param sort 排序方式
     */
    public void setSortOrder(int sort) {
        // Stores the sort in the tab row's height and reloads goods from page 1.
        tabState.setHeight(sort);

        reloadGoods();
    }

    /**
     * @return index of filter tab container
     */
    public int indexOfTabState() {
        return items.indexOf(tabState);
    }

    /**
     * 重新加载列表
     */
    public void reloadCurrent() {
        if (tabState.getWidth() == TAB_GOODS) {
            loadGoodsPage();
        } else {
            loadAuctionPage();
        }
    }

    /**
     * 重新加载商品数据
     */
    private void reloadGoods() {
        goodsPage = 1;
        loadGoodsPage();
    }

    /**
     * 加载商品顺序
     */
    private void loadGoodsPage() {
        // Tab, sort and page are captured when the request is made. The callback compares them
        // with tabState to drop replies left stale by a tab switch or a sort change.
        final int tab = tabState.getWidth();
        final int sort = tabState.getHeight();
        final int page = goodsPage;

        feedRepository.listShopRecords(userId, page, sort,
                new ResultCallback<List<SupplyInfo>>() {
                    @Override
                    public void callback(Result2<List<SupplyInfo>> result) {
                        // Stale replies are dropped whether they succeed or fail. A current
                        // failure only fires dataChanged and does not advance the page, so the
                        // next load asks for the same page again.
                        if (result.success) {
                            if (tab != tabState.getWidth()) // tab间切换一定要有
                                return;

                            if (sort != tabState.getHeight()) // 商品排序不一致
                                return;

                            applyGoodsPage(result, tab, page);
                        } else {
                            if (sort != tabState.getHeight())
                                return;

                            if (tab != tabState.getWidth())
                                return;

                            dataChanged.setValue(true);
                        }
                    }
                });
    }

    /**
     * Shared by both tabs: tab picks the cache, and page == 1 means the reply replaces that cache.
     * The raw List accepts both SupplyInfo and AuctionSummary rows.
     */
    private void applyGoodsPage(Result2<? extends List<?>> result, int tab, int page) {
        List<?> addition = result.data;

        List tabList = tab == TAB_GOODS ? goodsList : auctionList;

        // Before the header pass, a non-empty page 1 only fills the cache. After the header pass,
        // page 1 trims items to the headers, appends the rows, advances the counter to 2 and
        // immediately requests page 2 through reloadCurrent. Later pages only append.
        if (addition.size() > 0) {
            if (page == 1) {
                tabList.clear();
                if (!loaded) {
                    // 第一次加载
                    tabList.addAll(addition);
                    advancePage(tab);
                    return;
                }
                trimToHeaders();
            }

            tabList.addAll(addition);
            items.addAll(addition);

            advancePage(tab);

            dataChanged.setValue(true);

            if (page == 1)
                reloadCurrent();
        } else {
            // An empty first page replaces the cache. Once the header is built, the old rows are
            // dropped and the empty tip is shown.
            if (page == 1) {
                tabList.clear();
                if (loaded) {
                    trimToHeaders();
                    items.add(emptyTip);
                    emptyEvent.setValue(true);
                    return;
                }
            }
            // A later empty page, or an empty page 1 before the header pass, shows the empty tip
            // only when items holds just the tab row. Otherwise it reports that no more rows
            // exist.
            if (items.size() == 1 && items.get(0) instanceof Size) {
                items.add(emptyTip);
                emptyEvent.setValue(true);
            } else {
                noMoreEvent.setValue(true);
            }
        }
    }

    /**
     * 更新页码
     */
    private void advancePage(int tab) {
        if (tab == TAB_GOODS) {
            goodsPage++;
        } else {
            auctionPage++;
        }
    }

    /**
     * 保留顶部的头部{@link CouponList} {@link LiveRoom} {@link ActivityInfo2} {@link Size} {@link BannerItem}
     */
    private void trimToHeaders() {
        // Keeps the leading run of header-type items, tabState included, and stops at the first
        // other item. emptyTip ends the run too. Example: [coupons, tabState, goods1, goods2]
        // becomes [coupons, tabState].
        List<Object> headers = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof CouponList
                    || item instanceof LiveRoom
                    || item instanceof ActivityInfo2
                    || item instanceof Size
                    || item instanceof BannerItem) {
                headers.add(item);
                continue;
            }

            break;
        }

        items.clear();
        items.addAll(headers);
    }


    /**
     * 加载拍品
     */
    private void reloadAuctions() {
        auctionPage = 1;

        loadAuctionPage();
    }

    /**
     * 加载拍品列表
     */
    private void loadAuctionPage() {
        final int tab = tabState.getWidth();
        final int page = auctionPage;

        feedRepository.listCraftsmanWorks(userId, page, new ResultCallback<List<AuctionSummary>>() {
            @Override
            public void callback(Result2<List<AuctionSummary>> result) {
                if (result.success) {
                    if (tab == tabState.getWidth()) { // tab间相互切换
                        applyGoodsPage(result, tab, page);
                    }
                } else {
                    if (tab != tabState.getWidth()) // tab间相互切换
                        return;

                    dataChanged.setValue(true);
                }
            }
        });
    }

    /**
     * 预约或者取消预约直播
     */
    public void toggleLive(LiveRoom live) {
        final UserFeedViewModel self = this;
        // Sends the opposite of isLiving, and the flag is flipped locally only after the reply
        // succeeds.
        ServiceFactory.create(LiveService.class).changeLiveState(!live.isLiving(), live.getRoomId(),
                result -> self.applyLiveState(live, result));
    }

    private void applyLiveState(LiveRoom live, String result) {
        // The reply arrives as a JSON string and is parsed here. On failure only the error message
        // is published and the room is left unchanged.
        Result2<EmptyResult> response = ApiResponse.fromJson2(result).toResult(EmptyResult.class);
        if (response.success) {
            live.setLiving(!live.isLiving());
            dataChanged.setValue(true);
        } else {
            errorMessage.setValue(response.error.message);
        }
    }

    /**
     * 预约或者取消预约拍品
     */
    public void toggleAuction(AuctionSummary auction) {
        // A subscribed value of 1 counts as subscribed. Any other value is treated as not
        // subscribed and sends a subscribe request.
        boolean alarm = auction.getSubscribed() == 1;
        final UserFeedViewModel self = this;
        final boolean subscribe = !alarm;
        LiveService service = ServiceFactory.create(LiveService.class);
        service.changeAuctionState(subscribe, auction.getItemId(),
                result -> self.applyAuctionState(auction, alarm, result));
    }

    private void applyAuctionState(AuctionSummary auction, boolean alarm, String result) {
        Result2<EmptyResult> rs = ApiResponse.fromJson2(result).toResult(EmptyResult.class);
        if (rs.success) {
            // Sets the flag from the state captured when the request was made: it becomes 0 if it
            // was 1, and 1 otherwise.
            auction.setSubscribed(alarm ? 0 : 1);
            dataChanged.setValue(true);
        } else {
            errorMessage.setValue(rs.error.message);
        }
    }

    public List<Object> getItems() {
        return items;
    }

    public CallbackLiveData<Boolean> getDataChanged() {
        return dataChanged;
    }

    public List<Coupon> getFilters() {
        return filters;
    }

    public CallbackLiveData<Result2<CouponList>> getHeaderInfo() {
        return headerInfo;
    }

    public CallbackLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public CallbackLiveData<Boolean> getEmptyEvent() {
        return emptyEvent;
    }

    public CallbackLiveData<Boolean> getNoMoreEvent() {
        return noMoreEvent;
    }

    public Size getTabState() {
        return tabState;
    }

    public CallbackLiveData<Boolean> getUpdateEvent() {
        return updateEvent;
    }
}
