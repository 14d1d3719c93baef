/*
 * Shows the buyer side of a user center as one two-column RecyclerView whose rows all come from
 * PersonalCenterViewModel.getItems(): header, order group, banners, service menu, apply card, a
 * placeholder title and ItemDetail recommendation cards laid out two per row. The view model
 * reloads or pages that list and then signals through getUpdateData or getEmptyData, after which
 * the fragment closes the refresh and load-more states and redraws the adapter. Profile data comes
 * from a UserInfoViewModel scoped to the parent fragment, and order counts and medal counts come
 * from RedDotManager live data. Inner listener classes turn row clicks into Router or Router2
 * navigation plus tracking events. Scroll, network and lifecycle events start, stop or release
 * inline video holders so that only one visible video is kept playing.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.RecyclerViewUtils;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.socket.RedDotManager;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.NetworkLiveData;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.uitoy.widget.OnLogScrollListener;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.Banner;
import cc.zenbefen.dongjia.user.datamodel.BannerList;
import cc.zenbefen.dongjia.user.datamodel.CraftsmanStats;
import cc.zenbefen.dongjia.user.datamodel.ConfigBucket;
import cc.zenbefen.dongjia.user.datamodel.GoodsInfo;
import cc.zenbefen.dongjia.user.datamodel.IntPair;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.user.datamodel.OrderGroup;
import cc.zenbefen.dongjia.user.datamodel.PlaceholderModel;
import cc.zenbefen.dongjia.user.datamodel.ResultCode;
import cc.zenbefen.dongjia.user.datamodel.UserCenterHeaderModel;
import cc.zenbefen.dongjia.user.datamodel.UserProfile;
import cc.zenbefen.dongjia.user.track.UserTracker;
import cc.zenbefen.dongjia.user.view.adapter.provider.BuyerApplyProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.BuyerBannerProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.BuyerOrderProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.BuyerServiceProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.CrowdingDelegate;
import cc.zenbefen.dongjia.user.view.adapter.provider.DetailItemProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.RecommendImageProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.RecommendItemProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.RecommendTitleProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.RecommendVideoProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.TextItemProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.UnknownDelegate;
import cc.zenbefen.dongjia.user.view.adapter.provider.UserCenterHeaderProvider;
import cc.zenbefen.dongjia.user.center.PersonalCenterViewModel;
import cc.zenbefen.dongjia.user.center.UserInfoViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.SmoothPositionScroller;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import cn.privafen.proto.notify.Medal;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class UserCenterBuyerFragment extends BaseFragmentX implements ChannelListener {

    /**
     * Owns the list that the adapter, the item decoration and the exposure report all index by
     * adapter position; its itemCount field is the offset that click and exposure positions are
     * reported relative to.
     */
    private PersonalCenterViewModel buyerListViewModel;
    /**
     * Taken from the parent fragment's ViewModelProvider, so the profile, the rank-code request
     * and the mini app URL builder are shared with the parent instead of being kept in this
     * fragment's own store.
     */
    private UserInfoViewModel userInfoViewModel;

    /**
     * One instance is shared by every recommendation card provider registered in initView; it is
     * created with the fragment, before adapter exists, and only touches adapter when a click or a
     * push request result arrives.
     */
    private CardActionListener clickListener = new CardActionListener();

    /**
     * Supplied by the hosting UserCenterFragment; header actions and scroll deltas are forwarded
     * to it, and only the guanzhu branch checks it for null, so it has to be non-null whenever
     * scrolls or other header taps happen.
     */
    private UserCenterFragment.UserCenterActionListener callback;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private BuyerAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Load-more helper bound to the recycler view; the update observer ends it with
     * finishLoad(false), the empty observer with finishLoad(true), and its page callback asks the
     * view model for the next page.
     */
    private LoadMoreHelper2 pageLoader;

    /**
     * The listener is only passed in here, so each instance has to be built by the host together
     * with its callback.
     */
    public UserCenterBuyerFragment(UserCenterFragment.UserCenterActionListener callback) {
        this.callback = callback;
    }

    /**
     * Kept in a field so the same observer instance is attached to RedDotManager.userMedalPush;
     * each push forwards its count to the view model's medal wall count.
     */
    private final NonNullObserver<Medal.UserMedalRedDotPush> redDotObserver = new NonNullObserver<Medal.UserMedalRedDotPush>() {
        @Override
        public void onValue(Medal.UserMedalRedDotPush userMedalRedDotPush) {
            buyerListViewModel.updateMedalWallCount(userMedalRedDotPush.getCount());
        }
    };

    /**
     * Left empty; all view-model wiring happens in initViewModels.
     */
    @Override
    protected void onViewModelCreated(ViewModelProvider provider) {
    }

    @Override
    protected void initViewModels(ViewModelProvider provider) {
        super.initViewModels(provider);
        // requireParentFragment throws when this fragment is not nested in another fragment, so it
        // must always be hosted as a child fragment.
        userInfoViewModel = new ViewModelProvider(requireParentFragment()).get(UserInfoViewModel.class);
        buyerListViewModel = provider.get(PersonalCenterViewModel.class);
        // Each time the parent reports user info as loaded, the current profile is pushed into the
        // list view model; the Boolean value itself is ignored.
        userInfoViewModel.getUserInfoLoaded().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                buyerListViewModel.bindUserInfo(userInfoViewModel.getProfile());
            }
        });

        // Fires after the view model has new list contents. refreshLayout, pageLoader and adapter
        // are only created in initView, so this observer must not deliver before initView has run.
        // The signal carries only a Boolean, so the whole adapter is redrawn rather than single
        // rows.
        buyerListViewModel.getUpdateData().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                refreshLayout.finishRefresh();
                pageLoader.finishLoad(false);
                // The profile is dereferenced without a check, so it must already exist by the
                // time list data arrives.
                UserProfile profile = userInfoViewModel.getProfile();
                // Medal wall and first item visibility are read again from the profile on every
                // update, so profile flags changed since the last load take effect on the next
                // refresh.
                buyerListViewModel.setMedalWallVisible(profile.isUserMedalAvailable());
                buyerListViewModel.setFirstItemVisible(profile.isUpgradeInvitationAvailable());
                adapter.notifyDataSetChanged();
            }
        });

        // Ends the refresh and load-more states when the view model reports empty data; the
        // adapter is not notified, so rows already shown stay as they are.
        buyerListViewModel.getEmptyData().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                pageLoader.finishLoad(true);
                refreshLayout.finishRefresh();
            }
        });

        // Drives the order row badges; a null OrderCounts is treated as all five counts being
        // zero, and otherwise the five counts are passed in the order unpaid, unshipped,
        // unreceived, unevaluated, refund.
        RedDotManager.getInstance().orderCounts.observe(this, new NonNullObserver<RedDotManager.OrderCounts>() {
            @Override
            public void onValue(RedDotManager.OrderCounts orderCounts) {
                if (orderCounts == null) {
                    buyerListViewModel.setOrderCounts(0, 0, 0, 0, 0);
                } else {
                    buyerListViewModel.setOrderCounts(orderCounts.getUnpayedCount(), orderCounts.getUnshippedCount(),
                            orderCounts.getUnreceivedCount(), orderCounts.getUnevaluatedCount(), orderCounts.getRefundCount());
                }
            }
        });

        RedDotManager.getInstance().userMedalPush.observe(this, redDotObserver);

        // Subscribes this fragment to portal channel 10008, whose messages arrive in onReceive;
        // onDestroy unregisters it, so the registration lasts for the fragment's whole life rather
        // than only its view.
        PortalManager.getInstance().register(10008, this);

    }


    @Override
    public void onReceive(int channel, Bundle data) {
        // Messages that arrive while the fragment is not resumed are dropped, so a tab message
        // received in the background does not scroll the list.
        if (isResumed()) {
            handleTabBundle(data);
        }
    }


    class OrderEntryListener implements BuyerOrderProvider.OrderListener {

        @Override
        public void onOrderClick(CraftsmanStats stats) {
            // Ranks 1 to 4 open the buyer order list on the tab with the same number and track
            // that number; for example rank 3 sends destTab 3 and trackOrderClick(3). Rank 5 opens
            // the refund list through Router from getActivity without tracking, and any other rank
            // does nothing.
            switch (stats.getRank()) {
                case 1:
                    Router2.from(getHostActivity())
                            .putInt("destTab", 1)
                            .go("dj://app/trade/order/list/buyer");
                    UserTracker.trackOrderClick(1);
                    break;
                case 2:
                    Router2.from(getHostActivity())
                            .putInt("destTab", 2)
                            .go("dj://app/trade/order/list/buyer");
                    UserTracker.trackOrderClick(2);
                    break;
                case 3:
                    Router2.from(getHostActivity())
                            .putInt("destTab", 3)
                            .go("dj://app/trade/order/list/buyer");
                    UserTracker.trackOrderClick(3);
                    break;
                case 4:
                    Router2.from(getHostActivity())
                            .putInt("destTab", 4)
                            .go("dj://app/trade/order/list/buyer");
                    UserTracker.trackOrderClick(4);
                    break;
                case 5:
                    Router.getInstance().refundList().from(getActivity());
                    break;
                default:
            }
        }

        @Override
        public void onMoreClick() {
            // The more entry opens the buyer order list with no destTab extra and is tracked as
            // tab 1.
            Router2.from(getHostActivity()).go("dj://app/trade/order/list/buyer");
            UserTracker.trackOrderClick(1);
        }
    }

    class DjItemClickListener implements BuyerBannerProvider.BannerClickListener {

        @Override
        public void onBannerClick(Banner model, int pos) {
            // Routes by the banner's own type and address, then records a click event with that
            // type, address and the position the banner provider passed in as child_pos.
            Router.getInstance().route(model.getType(), model.getAddr()).from(getHostActivity());
            EventTracker.create()
                    .setPageName("click")
                    .addProperty("djtype", model.getType())
                    .addProperty("djaddr", model.getAddr())
                    .addProperty("child_pos", pos)
                    .send();
        }
    }

    class MedalClickListener implements BuyerServiceProvider.SegmentListener {
        @Override
        public void onSegmentClick(final MenuConfig.MenuItem2 model) {
            // Returns before any tracking or routing when the fragment has no activity.
            if (getActivity() == null) {
                return;
            }


            // The click is tracked by menu title before any action-specific branch runs, so every
            // tap is counted even when the route is deferred.
            EventTracker.create()
                    .setPageName("click")
                    .addProperty("position", model.getTitle())
                    .send();

            // Action 2 stores the seen flag in the MMKV store medal_wall and then still falls
            // through to the common route call below.
            if (model.getAction() == 2) {
                // 记录徽章墙已点击，并清除角标
                MMKV mmkv = MMKV.mmkvWithID("medal_wall");
                if (mmkv != null) {
                    mmkv.putBoolean("medal_wall", true).commit();
                }
                buyerListViewModel.markFirstItemRead();
            } else if (4 == model.getAction()) {
                // Action 4 with a non-empty address returns here and routes later from
                // handleRouteResult; with an empty address it falls through to the plain route
                // below.
                if (!EmptyUtils.isEmpty3(model.getAddr())) {
                    // 先获取 code，再拼接地址跳转
                    loadThenRoute(model);
                    return;
                }
            }
            // Reached for action 2, for action 4 with an empty address, and for every other action
            // value.
            Router.getInstance().route(model.getType(), model.getAddr()).from(getActivity());


        }

    }

    class OpenRouteListener implements BuyerApplyProvider.ApplyClickListener{

        @Override
        public void onApplyClick() {
            // The apply card always opens the crafts audit web page, whatever data the row holds.
            Router.getInstance().url(WebUrls.getCraftsAuditUrl()).from(getActivity());
        }
    }

    /**
     * Gives the list its card spacing and paints a white background behind recommendation cells.
     * Both callbacks index the view model's list by adapter position, so that list must match what
     * the adapter is showing.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private Paint paint;
        /**
         * 10 dp converted to pixels once, when the decoration is constructed.
         */
        private int spacing = DensityUtils.dp(10);
        public GridSpacingDecoration() {
            super();
            paint = new Paint();
            paint.setColor(Color.WHITE);
            }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                int itemPos = parent.getChildAdapterPosition(child);

                // The emptiness check is inside the loop, so an empty list stops drawing at the
                // first child.
                if (EmptyUtils.isEmpty3(buyerListViewModel.getItems())) {
                    return;
                }

                // A child with no adapter position, which getChildAdapterPosition reports as -1
                // for example while it is being removed, stops the pass for all remaining children
                // because this returns rather than continues.
                if (itemPos < 0) {
                    return;
                }

                // A child whose position is beyond the view model's list is painted white over its
                // decorated bounds, and the pass then stops, so later children get nothing drawn.
                if (itemPos >= buyerListViewModel.getItems().size()) {
                    canvas.drawRect(
                            layoutManager.getDecoratedLeft(child),
                            layoutManager.getDecoratedTop(child),
                            layoutManager.getDecoratedRight(child),
                            layoutManager.getDecoratedBottom(child),
                            paint
                    );
                    return;
                }
                // Decorated bounds include the offsets from getItemOffsets, so the gaps around a
                // recommendation card are painted white together with the card.
                if (buyerListViewModel.getItems().get(itemPos) instanceof ItemDetail) {
                    canvas.drawRect(
                            layoutManager.getDecoratedLeft(child),
                            layoutManager.getDecoratedTop(child),
                            layoutManager.getDecoratedRight(child),
                            layoutManager.getDecoratedBottom(child),
                            paint
                    );
                }
            }


        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // The cast relies on the GridLayoutManager set in initView; in this two-span grid
            // getSpanIndex is 0 for the left column, 1 for the right and -1 when the span has not
            // been assigned yet.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = lp.getSpanIndex();

            // Offsets are reset first so positions outside the list end up with no spacing at all.
            outRect.left = 0;
            outRect.right  = 0;
            outRect.top  = 0;
            outRect.bottom  = 0;

            if (position < 0 || position >= buyerListViewModel.getItems().size()) {
                return;
            }

            // The first row gets only 10 dp at the sides; every later row also gets 10 dp above
            // it.
            if (position == 0) {
                outRect.left = spacing;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
            }

            //占位模型
            Object placeHolder = buyerListViewModel.getItems().get(position);
            // The placeholder title runs edge to edge and keeps only the top gap set above.
            if (placeHolder instanceof PlaceholderModel) {
                outRect.left = 0;
                outRect.right = 0;
                return;
            }
            //列表模型
            Object model = buyerListViewModel.getItems().get(position);
            // Recommendation cards from itemCount onward replace the 10 dp sides with half
            // gutters: left column 5 dp left and 2.5 dp right, right column 2.5 dp left and 5 dp
            // right, so outer edges get 5 dp and the gap between columns is 2.5 + 2.5 = 5 dp; each
            // card also gets 5 dp below and keeps its 10 dp top.
            if (model instanceof ItemDetail
                    && position >= buyerListViewModel.itemCount
                    && spanIndex != -1
            ) {
                if (spanIndex == 0) {
                    outRect.left = DensityUtils.dp(5);
                    outRect.right  = DensityUtils.dp(2.5f);
                } else {
                    outRect.left = DensityUtils.dp(2.5f);
                    outRect.right  = DensityUtils.dp(5);
                }
                outRect.bottom  = DensityUtils.dp(5);
            }

        }

    }

    /**
     * Handles taps from every recommendation card type. Positions are tracked as list index minus
     * itemCount, so with itemCount 6 a card at index 8 reports 2; indexOf compares with equals and
     * gives -1 for an item no longer in the list.
     */
    class CardActionListener
            implements TextItemProvider.TextItemListener,
            DetailItemProvider.DetailListener,
            RecommendImageProvider.ImageClickListener,
            RecommendItemProvider.ItemClickListener,
            RecommendVideoProvider.VideoClickListener {

        @Override
        public void onItemDetail(ItemDetail item) {
            // When reminders are off it subscribes, otherwise it cancels. The local flag changes
            // only in the success callback, so a failed request leaves the card unchanged and
            // shows the errorMsg string from the result Bundle.
            if (!item.getAuctionItemInfo().isPushOn()) {
                ServiceFactory.create(AuctionService.class)
                        .setAuctionPush(item.getAuctionItemInfo().getAuctionId(), new Callback2() {
                            @Override
                            public void callback(Object event) {
                                // Callback2 hands over a plain Object that is cast to Bundle here,
                                // so the service must deliver a Bundle or the cast throws.
                                onSuccess((Bundle) event);
                            }

                            public void onSuccess(Bundle data) {
                                //提交订阅之后直接刷新为取消订阅状态
                                item.getAuctionItemInfo().setPushOn(true);
                                // The row is looked up again by indexOf when the result arrives,
                                // because the list can be reloaded while the request is running.
                                adapter.notifyItemChanged(buyerListViewModel.getItems().indexOf(item));
                            }
                        }, new Callback2() {
                            @Override
                            public void callback(Object event) {
                                onError((Bundle) event);
                            }

                            public void onError(Bundle data) {
                                ToastUtils.showToast(getContext(), data.getString("errorMsg"));
                            }
                        });

            } else {
                ServiceFactory.create(AuctionService.class)
                        .cancelAuctionPush(item.getAuctionItemInfo().getAuctionId(), new Callback2() {
                            @Override
                            public void callback(Object event) {
                                onSuccess((Bundle) event);
                            }

                            public void onSuccess(Bundle data) {
                                item.getAuctionItemInfo().setPushOn(false);
                                adapter.notifyItemChanged(buyerListViewModel.getItems().indexOf(item));
                            }
                        }, new Callback2() {
                            @Override
                            public void callback(Object event) {
                                onError((Bundle) event);
                            }

                            public void onError(Bundle data) {
                                ToastUtils.showToast(getContext(), data.getString("errorMsg"));
                            }
                        });
            }
        }

        @Override
        public void onItemClick5(ItemDetail item) {
            UserTracker.trackItemClick(
                    item.getIid(),
                    buyerListViewModel.getItems().indexOf(item) - buyerListViewModel.itemCount,
                    item.getTrackExtra(),
                    item.getItemType());
            Router.getInstance()
                    .route(item.getAuctionItemInfo().getDjType(), item.getAuctionItemInfo().getDjAddr())
                    .from(getHostActivity());
        }

        @Override
        public void onImageClick(ItemDetail item) {
            Router.getInstance()
                    .route(item.getType(), item.getAddr())
                    .from(getHostActivity());
            UserTracker.trackAddrItemClick(
                    item.getAddr(),
                    buyerListViewModel.getItems().indexOf(item) - buyerListViewModel.itemCount,
                    item.getItemType());
        }

        @Override
        public void onDetailClick(ItemDetail model) {
            // Opens the item detail page by iid, then tracks it as a recommendation click with the
            // relative position.
            Router.getInstance().itemDetail(model.getIid()).from(getHostActivity());
            UserTracker.trackRecommendItemClick(
                    model.getIid(),
                    buyerListViewModel.getItems().indexOf(model) - buyerListViewModel.itemCount,
                    model.getTrackExtra(),
                    model.getItemType());
        }

        @Override
        public void onVideoClick(ItemDetail item) {
            Router.getInstance().route(item.getType(), item.getAddr()).from(getHostActivity());
            UserTracker.trackAddrRecommendItemClick(
                    item.getAddr(),
                    buyerListViewModel.getItems().indexOf(item) - buyerListViewModel.itemCount,
                    item.getItemType());
        }

        @Override
        public void onItemClick(ItemDetail model) {
            Router.getInstance().route(model.getAuctionLiveInfo().getDjType(), model.getAuctionLiveInfo().getDjAddr()).from(getHostActivity());
            UserTracker.trackLiveItemClick(
                    model.getIid(),
                    buyerListViewModel.getItems().indexOf(model) - buyerListViewModel.itemCount,
                    model.getTrackExtra(),
                    model.getItemType());
        }
    }

    @Override
    protected void initView(View rootView) {

        // Observed with the fragment as lifecycle owner, so network changes can pause or resume
        // visible videos for as long as the fragment is active.
        NetworkLiveData.getInstance().observe(this, networkObserver);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used from this layout; paging goes through pageLoader instead.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = rootView.findViewById(R.id.recyclerView);

        layoutManager = new GridLayoutManager(requireActivity(), 2);
        // ItemDetail rows take one of the two spans and every other row, along with any position
        // outside the data, takes both; for example the header at 0 fills the row while two
        // neighbouring recommendation cards share one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The range check keeps positions outside the data from reaching getItem, which
                // indexes the list directly.
                if (position >= 0 && position < adapter.getDataCount()) {
                    if (adapter.getItem(position) instanceof ItemDetail) {
                        return 1;
                    }
                }

                return 2;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // The span lookup reads adapter only when queried, so creating it here, after the lookup
        // is installed, is in time.
        adapter = new BuyerAdapter();

        recyclerView.setAdapter(adapter);

        adapter.registerProvider(UserCenterHeaderModel.class, new UserCenterHeaderProvider(createHeaderActionListener()));
        adapter.registerProvider(OrderGroup.class, new BuyerOrderProvider(new OrderEntryListener()));
        adapter.registerProvider(BannerList.class, new BuyerBannerProvider(new DjItemClickListener()));
        // The service row provider receives the config count as it is at this moment; it is not
        // passed again afterwards.
        adapter.registerProvider(ConfigBucket.class, new BuyerServiceProvider(new MedalClickListener(),buyerListViewModel.getConfigCount()));
        adapter.registerProvider(IntPair.class, new BuyerApplyProvider(new OpenRouteListener()));
        adapter.registerProvider(PlaceholderModel.class, new RecommendTitleProvider());
        // ItemDetail rows pick a provider by getItemType: 3 uses the video provider when a video
        // URL is set and the image provider otherwise, 1 detail, 4 text, 5 recommend item, 6
        // CrowdingDelegate, anything else UnknownDelegate. Every class the resolver can return has
        // an instance in the list below.
        adapter.registerLinkedProviders(ItemDetail.class, new ItemTypeResolver<ItemDetail>() {
                    @Override
                    protected Class<? extends ViewHolderProvider> mapToViewClass(ItemDetail item) {
                        switch (item.getItemType()) {
                            case 3:
                                if (TextUtils.isEmpty(item.getVideoUrl())) {
                                    return RecommendImageProvider.class;
                                } else {
                                    return RecommendVideoProvider.class;
                                }
                            case 1:
                                return DetailItemProvider.class;
                            case 4:
                                return TextItemProvider.class;
                            case 5:
                                return RecommendItemProvider.class;
                            case 6:
                                return CrowdingDelegate.class;
                            default:
                                return UnknownDelegate.class;
                        }
                    }
                },
                new DetailItemProvider(clickListener, this),
                new RecommendImageProvider(clickListener),
                new CrowdingDelegate(this, (pos, goods) -> onBuyerItemClick(pos, goods)),
                new RecommendVideoProvider(clickListener),
                new TextItemProvider(clickListener),
                new RecommendItemProvider(clickListener),
                new UnknownDelegate());

        // The decoration reads buyerListViewModel directly, so it sees the same list as the
        // adapter.
        recyclerView.addItemDecoration(new GridSpacingDecoration());

        // Paging shares the layout manager and adapter; its page listener is set in initListeners,
        // which needs this helper to exist already.
        pageLoader = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        // First load; results come back through the update or empty observers registered in
        // initViewModels.
        buyerListViewModel.reload();
    }

    /**
     * Crowdfunding cards track the activity id with an empty extra and item type 6, positioned
     * relative to itemCount like the other cards.
     */
    private void onBuyerItemClick(int pos, GoodsInfo item) {
        Router.getInstance()
                .route(item.getDjType(), item.getDjAddr())
                .from(requireActivity());
        UserTracker.trackRecommendItemClick(
                item.getActivityId(),
                pos - buyerListViewModel.itemCount,
                "",
                6);
    }

    private UserCenterHeaderProvider.ActionListener createHeaderActionListener() {
        // Adapts onHeaderAction to the header provider's listener interface.
        return (action, extra) -> onHeaderAction(action, extra);
    }

    private void onHeaderAction(UserCenterHeaderProvider.ClickAction action, Object extra) {
        // Follow, fans and collect counts open host menu entries 0, 1 and 2; guanzhu asks the host
        // to refresh; the points entry opens a web page; avatar opens the profile. Any action not
        // listed does nothing.
        switch (action) {
            case follow: //关注数
            {
                callback.onMenuItemClick(0);
            }
            break;
            case fans: //粉丝数
            {
                callback.onMenuItemClick(1);
            }
            break;
            case collect: //收藏
            {
                callback.onMenuItemClick(2);
            }
            break;
            case guanzhu:
                if (callback != null) {
                    callback.onRefresh();
                }
                break;
            case qiandao: //积分入口
            {
                Router.getInstance().url(WebUrls.getPointsMainUrl()).from(requireActivity());
            }
            break;
            case vipRight: //会员入口
            {
                Router2.from(getHostActivity())
                        .go("dj://app/vip/center");
            }
            break;
            case avatar:
            {
                callback.onProfileClick();
            }
            break;

        }
    }

    public void handleTabBundle(Bundle data) {
        // Only index 4 scrolls smoothly back to the top; a bundle without an index reads -1 and is
        // ignored.
        if (4 == data.getInt("index", -1)) {
            SmoothPositionScroller.scrollToPosition(recyclerView, 0);
        }
    }

    @Override
    protected void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll delta is passed on to the host unchanged.
                callback.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                /**
                 * 滑动停止时开始播放视频
                 */
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeVisibleHolders();
                }
            }
        });

        // Exposure logging is driven by the visible range changes that OnLogScrollListener
        // reports.
        recyclerView.addOnScrollListener(new OnLogScrollListener(this::onVisibleRangeChanged));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole list; the spinner is closed by the update or
                // empty observer.
                buyerListViewModel.reload();
            }
        });

        pageLoader.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // The page number from the helper is not passed on; loadPage takes no argument.
                buyerListViewModel.loadPage();
            }
        });
    }

    private void onVisibleRangeChanged(int startPos, int endPos) {
        reportExposure(startPos, endPos);
    }

    /**
     * Sends one display event for the visible recommendation cards. The start is clipped up to
     * itemCount, and nothing is sent when the end is at or before itemCount, at or past the list
     * size, or the list is null. For example itemCount 5 and visible range 3 to 9 give realStart 5
     * and position 0_4.
     */
    private void reportExposure(int startPos, int endPos) {
        List<Object> items = buyerListViewModel.getItems();
        int realStart = Math.max(buyerListViewModel.itemCount, startPos);
        int realEnd = endPos;
        int offset = buyerListViewModel.itemCount;

        if (realStart < 0
                || realStart > realEnd
                || endPos <= buyerListViewModel.itemCount
                || items == null
                || endPos >= items.size()
        ) {
            return;
        }

        StringBuilder iids = new StringBuilder();
        StringBuilder aids = new StringBuilder();
        StringBuilder actIds = new StringBuilder();

        // Both bounds are inclusive, since endPos is the last visible index.
        for (int i = realStart; i <= realEnd; i++) {
            Object item = items.get(i);
            if (!(item instanceof ItemDetail)) {
                continue;
            }
            ItemDetail itemInfo = (ItemDetail) item;
            // Ids are grouped by type: auction ids for type 4, item ids for type 1 and activity
            // ids for type 6, each comma-joined; entries missing their info object and all other
            // types are skipped.
            if (itemInfo.getItemType() == 4) {
                if (itemInfo.getAuctionItemInfo() == null) {
                    continue;
                }
                if (aids.length() > 0) {
                    aids.append(",");
                }
                aids.append(itemInfo.getAuctionItemInfo().getAuctionId());
            } else if (itemInfo.getItemType() == 1) {
                if (iids.length() > 0) {
                    iids.append(",");
                }
                iids.append(itemInfo.getIid());
            } else if(itemInfo.getItemType() == 6) {
                if (itemInfo.getCrowdfundingInfo() == null) {
                    continue;
                }
                if (actIds.length() > 0) {
                    actIds.append(",");
                }
                actIds.append(itemInfo.getCrowdfundingInfo().getActivityId());
            }
        }

        // The event is sent even when all three id lists are empty, for example when the range
        // holds only non-ItemDetail rows.
        EventTracker.create()
                .setPageName("display")
                .addProperty("iids", iids.toString())
                .addProperty("aids", aids.toString())
                .addProperty("actIds", actIds.toString())
                .addProperty("position", realStart - offset + "_" + (realEnd - offset))
                .send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_center_buyer;
    }

    /**
     * Rows are read straight from the view model's list, so any change to that list must be
     * followed by a notify call before the RecyclerView queries it again.
     */
    class BuyerAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int index) {
            return buyerListViewModel.getItems().get(index);
        }

        @Override
        public int getDataCount() {
            return buyerListViewModel.getItems().size();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // A video card leaving the window is paused as it detaches.
            if (holder instanceof RecommendVideoProvider.RecommendVideoViewHolder) {
                ((RecommendVideoProvider.RecommendVideoViewHolder) holder).onPause();
            }
        }
    }

    private void pauseVisibleHolders() {
        // A -1 bound means no visible items, and then nothing is stopped.
        int[] positions = RecyclerViewUtils.getVisibleItemPositions(recyclerView);
        if (positions[0] == -1 || -1 == positions[1]) {
            return;
        }
        for (int i = positions[0]; i <= positions[1]; i++) {
            // findViewHolderForAdapterPosition can return null for positions not laid out, and the
            // instanceof check filters those out.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof RecommendVideoProvider.RecommendVideoViewHolder) {
                RecommendVideoProvider.RecommendVideoViewHolder vh = (RecommendVideoProvider.RecommendVideoViewHolder) holder;
                vh.onStop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assets are reloaded on every resume, then video playback is restarted for whatever is
        // visible.
        buyerListViewModel.loadAssets();

        resumeVisibleHolders();
    }

    // 仅在 WiFi 下自动播放可见的视频
    private final Observer<NetworkInfo> networkObserver = new Observer<NetworkInfo>() {
        @Override
        public void onChanged(NetworkInfo networkInfo) {
            handleNetwork(networkInfo);
        }

        void handleNetwork(NetworkInfo info) {
            // A null NetworkInfo counts as offline; only a connected WiFi network resumes the
            // visible videos, and any other state stops them.
            if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI) {
                pauseVisibleHolders();
                return;
            }

            resumeVisibleHolders();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters channel 10008 and releases players in the visible range; holders outside
        // that range are not released here.
        PortalManager.getInstance().unregister(10008, this);

        releaseVisibleHolders();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment is shown again the list jumps to the top without animation,
        // unlike the smooth scroll in handleTabBundle.
        if (!hidden) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Walks the visible range top to bottom; the first video holder whose bindVideo returns true
     * keeps playing and every other video holder is stopped. The cast to ItemDetail holds because
     * video holders only come from the ItemDetail provider group.
     */
    private void resumeVisibleHolders() {
        int[] positions = RecyclerViewUtils.getVisibleItemPositions(recyclerView);
        if (positions[0] == -1 || -1 == positions[1]) {
            return;
        }
        boolean hasSelected = false;
        for (int i = positions[0]; i <= positions[1]; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof RecommendVideoProvider.RecommendVideoViewHolder) {
                RecommendVideoProvider.RecommendVideoViewHolder vh = (RecommendVideoProvider.RecommendVideoViewHolder) holder;
                if (!hasSelected && vh.bindVideo((ItemDetail) buyerListViewModel.getItems().get(i))) {
                    hasSelected = true;
                } else {
                    vh.onStop();
                }
            }
        }
    }

    private void releaseVisibleHolders() {
        // Both visible bounds must be valid before any holder is released.
        int[] positions = RecyclerViewUtils.getVisibleItemPositions(recyclerView);
        int start = positions[0];
        int end = positions[1];
        if (start == -1) {
            return;
        }
        if (end == -1) {
            return;
        }
        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof RecommendVideoProvider.RecommendVideoViewHolder) {
                RecommendVideoProvider.RecommendVideoViewHolder vh = (RecommendVideoProvider.RecommendVideoViewHolder) holder;
                vh.release();
            }
        }
    }

    private void loadThenRoute(MenuConfig.MenuItem2 model) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LoadingDialog.show3(getActivity());
        // Shows a loading dialog, then asks the parent-scoped view model for a rank code; the
        // result comes back in handleRouteResult with the same menu item.
        userInfoViewModel.requestRankInfo(result -> handleRouteResult(model, result));
    }

    private void handleRouteResult(MenuConfig.MenuItem2 model, Result2 result) {
        // The dialog is dismissed before any check, so it closes even when the fragment has
        // already gone.
        LoadingDialog.dismiss();
        // The result can arrive after the user has left, so nothing is routed from a finishing
        // activity or a detached fragment.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()){
            return;
        }
        // On success result.data must be a ResultCode, whose code buildMiniAppUrl turns into the
        // new address; on failure the menu's original address is used, so the tap still leads
        // somewhere.
        if (result.success) {
            String code = ((ResultCode) result.data).getCode();
            // 用返回的 code 拼接跳转地址
            String newAddr = userInfoViewModel.buildMiniAppUrl(code);
            Router.getInstance()
                    .route(model.getType(), newAddr)
                    .from(getActivity());
        } else {
            Router.getInstance()
                    .route(model.getType(), model.getAddr())
                    .from(getActivity());
        }
    }
}
