/*
 * Shows the seller side of the user center as one vertical RecyclerView whose rows are the item
 * list held by UserCenterViewModel, each row drawn by a provider registered for that row's data
 * class. When the parent fragment's UserInfoViewModel reports it has loaded, its profile is pushed
 * into that model. The model's loaded signal then triggers a full adapter refresh, and red-dot
 * shop counts are fed in as order badge numbers. onResume asks the model to reload home data,
 * account detail and its list. Row clicks go through inner listener classes that route to other
 * screens, often only after a protocol, deposit or auction-publish check. Header and scroll events
 * are forwarded to the parent's listener.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.socket.RedDotManager;
import cc.zenbefen.dongjia.lib.socket.RedDotManager.OrderCounts;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.AddressService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.GoodsService;
import cc.zenbefen.dongjia.service.TradeLineService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.center.UserCenterViewModel;
import cc.zenbefen.dongjia.user.center.UserInfoViewModel;
import cc.zenbefen.dongjia.user.datamodel.AccountInfo;
import cc.zenbefen.dongjia.user.datamodel.Banner;
import cc.zenbefen.dongjia.user.datamodel.BannerList;
import cc.zenbefen.dongjia.user.datamodel.BuyerOrderData;
import cc.zenbefen.dongjia.user.datamodel.CodeHolder;
import cc.zenbefen.dongjia.user.datamodel.ConfigBucket;
import cc.zenbefen.dongjia.user.datamodel.CraftsmanStats;
import cc.zenbefen.dongjia.user.datamodel.HomeConfig;
import cc.zenbefen.dongjia.user.datamodel.UserCenterHeaderModel;
import cc.zenbefen.dongjia.user.datamodel.UserCenterSellerAuctionManager;
import cc.zenbefen.dongjia.user.view.adapter.provider.AuctionActionListener;
import cc.zenbefen.dongjia.user.view.adapter.provider.BuyerOrderProvider2;
import cc.zenbefen.dongjia.user.view.adapter.provider.BuyerServiceProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.SellerAuctionManagerProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.SellerBannerProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.SellerFinancialProvider;
import cc.zenbefen.dongjia.user.view.adapter.provider.SellerGoodsProvider2;
import cc.zenbefen.dongjia.user.view.adapter.provider.UserCenterHeaderProvider;
import cc.zenbefen.dongjia.user.viewmodel.PublishCheck;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

/**
 * 用户中心卖家页面 .
 */
public class UserCenterSellerFragment extends BaseFragmentX {
    /**
     * Kept so onHiddenChanged can jump the list back to its first row.
     */
    private LinearLayoutManager layoutManager;
    private UserInfoViewModel sellerModel;
    private UserCenterViewModel orderModel;
    private RecyclerView recyclerView;
    private SellerAdapter adapter;
    /**
     * Parent's listener for profile, menu, refresh and scroll events; set only through the
     * constructor.
     */
    private  UserCenterFragment.UserCenterActionListener callback;


    public UserCenterSellerFragment(UserCenterFragment.UserCenterActionListener listener) {
        this.callback = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_center_seller;
    }

    @Override
    protected void initViewModel(ViewModelProvider vmProvider) {
        super.initViewModel(vmProvider);
        // The user-info model is the parent UserCenterFragment's, which refreshes it on each resume;
        // it feeds the order model, whose item list the adapter reads.
        sellerModel = new ViewModelProvider(requireParentFragment()).get(UserInfoViewModel.class);
        orderModel = vmProvider.get(UserCenterViewModel.class);

        // Each time user info is reported loaded, the current profile is copied into the order
        // model so its rows can reflect it.
        sellerModel.getUserInfoLoaded().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean value) {
                orderModel.applyUserInfo(sellerModel.getProfile());
            }
        });

        // The adapter holds no list of its own and re-reads orderModel's items, so a full refresh
        // is needed whenever the model reports new data.
        orderModel.getLoaded().observeNonNull(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean value) {
                adapter.notifyDataSetChanged();
            }
        });

        // Registered with plain observe, so null can arrive; null clears all five badges to zero.
        // The arguments are passed in the order unpaid, unshipped, unreceived, unevaluated,
        // refund.
        RedDotManager.getInstance().shopCounts.observe(this, new NonNullObserver<OrderCounts>() {
            @Override
            public void onValue(OrderCounts value) {
                if (value == null) {
                    orderModel.updateOrderCounts(0, 0, 0, 0, 0);
                } else {
                    orderModel.updateOrderCounts(value.getUnpayedCount(),
                            value.getUnshippedCount(),
                            value.getUnreceivedCount(),
                            value.getUnevaluatedCount(),
                            value.getRefundCount());
                }
            }
        });
    }

    @Override
    protected void bindViewModel(ViewModelProvider vmProvider) {

    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getHostContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Gives each data row 10dp on the left and right, 10dp above every row but the first, and
        // 10dp below the last. For example, with 4 items, row 0 gets side margins only, rows 1 to
        // 3 also get top space, and row 3 also gets bottom space. Positions past the model's list
        // get no offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Converted to pixels once, when the decoration is created.
            private int spacing = DensityUtils.dp2px(10.0F);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Offsets may be asked for before the model or its list exists; such rows are laid
                // out with no spacing.
                if (orderModel == null) {
                    return;
                }
                List<?> items = orderModel.getItems();
                if (items == null) {
                    return;
                }
                if (position >= items.size()) {
                    return;
                }
                outRect.left = spacing;
                outRect.right = spacing;
                if (position > 0) {
                    outRect.top = spacing;
                }
                // getDataCount reads the same model list, so this matches the last model item.
                if (position == adapter.getDataCount() - 1) {
                    outRect.bottom = spacing;
                }
            }
        });
        // Providers are registered by item class, so each item in the model list is drawn by the
        // provider for its class.
        adapter = new SellerAdapter();
        adapter.registerProvider(UserCenterHeaderModel.class, new UserCenterHeaderProvider(createHeaderListener()));
        adapter.registerProvider(BuyerOrderData.class, new BuyerOrderProvider2(new OrderClickListener()));
        adapter.registerProvider(BannerList.class, new SellerBannerProvider(new NoticeClickListener()));
        adapter.registerProvider(AccountInfo.class, new SellerFinancialProvider(new PaymentClickListener()));
        adapter.registerProvider(CodeHolder.class, new SellerGoodsProvider2(new GoodsClickListener()));
        // Reads orderModel here, so initViewModel must already have set it before initView runs.
        adapter.registerProvider(ConfigBucket.class, new BuyerServiceProvider(new HeaderItemClickListener(), orderModel.getServiceMode()));
        adapter.registerProvider(UserCenterSellerAuctionManager.class, new SellerAuctionManagerProvider(new AuctionClickListener()));
        // All rows come from the model list; no paging is requested through the adapter.
        adapter.setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps header clicks to actions. avatar opens the profile. fans, follow and collect become
     * parent menu indices 1, 0 and 2. qiandao opens the points exchange web page, vipRight opens
     * the VIP center, and notice routes to the notice's own target.
     */
    private UserCenterHeaderProvider.ActionListener createHeaderListener() {
        return new UserCenterHeaderProvider.ActionListener() {
            @Override
            public void onAction(UserCenterHeaderProvider.ClickAction action, Object data) {
                switch (action) {
                    case avatar: {
                        callback.onProfileClick();
                        break;
                    }
                    case fans: {
                        callback.onMenuItemClick(1);
                        break;
                    }
                    case follow: {
                        callback.onMenuItemClick(0);
                        break;
                    }
                    case collect: {
                        callback.onMenuItemClick(2);
                        break;
                    }
                    // guanzhu asks the parent to refresh, and skips the call when no listener was
                    // given.
                    case guanzhu:
                        if(callback != null){
                            callback.onRefresh();
                        }
                        break;
                    case qiandao: {
                        Router.getInstance().toWeb(WebUrls.getPointsExchangeUrl()).start(requireActivity());
                        break;
                    }
                    case vipRight: {
                        Router2.from(getHostActivity()).go("dj://app/vip/center");
                        break;
                    }
                    case notice: {
                        // Notice data arrives untyped; anything other than a HomeNotice is
                        // ignored.
                        if (data instanceof HomeConfig.HomeNotice) {
                            HomeConfig.HomeNotice notice = (HomeConfig.HomeNotice) data;
                            Router.getInstance().route(notice.getType(), notice.getAddr()).start(getHostContext());
                        }
                        break;
                    }
                }
            }
        };
    }

    @Override
    protected void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwards every scroll delta so the parent can react to this list's movement.
                callback.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the list jumps to the top with no offset.
        if (!hidden) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so counts and balances stay current; rows are redrawn when the
        // model signals loaded.
        orderModel.loadHomeData();
        orderModel.loadAccountDetail();
        orderModel.refresh();
    }

    /**
     * Routes a banner by its own type and address.
     */
    class NoticeClickListener implements SellerBannerProvider.BannerClickListener {
        @Override
        public void onBannerClick(Banner banner) {
            Router.getInstance().route(banner.getType(), banner.getAddr()).start(getHostContext());
        }
    }

    /**
     * Opens the seller order list at a tab chosen by what was clicked. The header opens tab 0, and
     * ranks 1 to 3 open the tab with the same number. Rank 4 opens tab 5, and rank 5 opens the
     * refund list after the protocol check. Any other rank does nothing.
     */
    class OrderClickListener implements BuyerOrderProvider2.BuyerOrderClickListener {
        @Override
        public void onHeaderClick() {
            Router2.from(getHostActivity())
                    .putInt("destTab", 0)
                    .go("dj://app/trade/order/list/seller");
        }

        @Override
        public void onOrderClick(CraftsmanStats item) {
            switch (item.getRank()) {
                case 1: {
                    Router2.from(getHostActivity())
                            .putInt("destTab", 1)
                            .go("dj://app/trade/order/list/seller");
                    break;
                }
                case 2: {
                    Router2.from(getHostActivity())
                            .putInt("destTab", 2)
                            .go("dj://app/trade/order/list/seller");
                    break;
                }
                case 3: {
                    Router2.from(getHostActivity())
                            .putInt("destTab", 3)
                            .go("dj://app/trade/order/list/seller");
                    break;
                }
                case 4: {
                    Router2.from(getHostActivity())
                            .putInt("destTab", 5)
                            .go("dj://app/trade/order/list/seller");
                    break;
                }
                case 5: {
                    // The refund list opens only from tryShowProtocols' callback; the Bundle is
                    // cast but not read.
                    ServiceFactory.create(UserService.class).tryShowProtocols(getHostActivity(), new Callback2() {
                        @Override
                        public void callback(@Nullable Object o) {
                            onProtocolsAccepted((Bundle) o);
                        }

                        public void onProtocolsAccepted(@Nullable Bundle data) {
                            Router.getInstance().toRefundList().start(getActivity());
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Withdraw opens at once; the income detail screen opens only after the protocol check passes.
     */
    class PaymentClickListener implements SellerFinancialProvider.FinancialClickListener {
        @Override
        public void onWithdrawClick() {
            Router.getInstance().toWithdraw().start(getActivity());
        }

        @Override
        public void onMoreIncomeClick() {
            ServiceFactory.create(UserService.class).tryShowProtocols(getHostActivity(), new Callback2() {
                @Override
                public void callback(@Nullable Object o) {
                    onProtocolsAccepted((Bundle) o);
                }

                public void onProtocolsAccepted(@Nullable Bundle data) {
                    Router2.from(getHostActivity()).go("dj://app/trade/payment/detail");
                }
            });
        }
    }

    /**
     * onAllClick starts goods publishing only for a user with a paid deposit and a return address.
     * onPublishClick opens the goods manager after the protocol check.
     */
    class GoodsClickListener implements SellerGoodsProvider2.GoodsClickListener {
        @Override
        public void onAllClick() {
            // Without a paid deposit, only the deposit alert is shown, and the address check never
            // runs.
            if (!UserSession.INSTANCE.getUserInfo().isPaidDepositAmount()) {
                ServiceFactory.create(TradeLineService.class).showPayDepositAlertDialog(getActivity());
                return;
            }

            // Publishing starts from this callback, so it runs only once the address check calls
            // back.
            ServiceFactory.create(AddressService.class).checkHasReturnAddress(getHostActivity(), new Callback2() {
                @Override
                public void callback(@Nullable Object o) {
                    onProtocolsAccepted((Bundle) o);
                }

                public void onProtocolsAccepted(@Nullable Bundle data) {
                    ServiceFactory.create(GoodsService.class).publishGoods(getHostActivity());
                }
            }, null);
        }

        @Override
        public void onPublishClick() {
            ServiceFactory.create(UserService.class).tryShowProtocols(getHostActivity(), new Callback2() {
                @Override
                public void callback(@Nullable Object o) {
                    onProtocolsAccepted((Bundle) o);
                }

                public void onProtocolsAccepted(@Nullable Bundle data) {
                    Router2.from(getHostActivity()).go("dj://app/goods/manager");
                }
            });
        }
    }

    /**
     * Handles service grid items. Each click is logged with the item's title, then routed by the
     * item's type and address.
     */
    class HeaderItemClickListener implements BuyerServiceProvider.SegmentListener {

        @Override
        public void onSegmentClick(MenuConfig.MenuItem2 item) {

            // Returns before logging when detached, since routing needs an activity.
            if (getActivity() == null) {
                return;
            }

            EventTracker.create()
                    .setPageName("click")
                    .addProperty("position", item.getTitle())
                    .send();
            // Action 3 items route only from the protocol check's callback; all others route at
            // once.
            if (item.getAction() == 3) {
                ServiceFactory.create(UserService.class).tryShowProtocols(getHostActivity(), new Callback2() {
                    @Override
                    public void callback(@Nullable Object o) {
                        onProtocolsAccepted((Bundle) o);
                    }

                    public void onProtocolsAccepted(@Nullable Bundle data) {
                        Router.getInstance().route(item.getType(), item.getAddr()).start(getActivity());
                    }
                });
                return;
            }
            Router.getInstance().route(item.getType(), item.getAddr()).start(getActivity());
        }
    }

    /**
     * Each auction entry runs PublishCheck with the craftsman-verified flag and opens its screen
     * only from the check's callback. Each callback first returns if the fragment is no longer
     * added, because requireActivity throws once it is detached.
     */
    class AuctionClickListener implements AuctionActionListener {
        /**
         * Created once per listener and shared by the three auction actions.
         */
        private GoodsService auctionService = ServiceFactory.create(GoodsService.class);

        @Override
        public void onPublishClick() {
            PublishCheck.checkAuctionPublish(UserCenterSellerFragment.this, orderModel.craftsmanVerified,
                    this::publishAuction);
        }

        private void publishAuction() {
            if(!isAdded()) {
                return;
            }

            auctionService.publishAuction(requireActivity());
        }

        @Override
        public void onAuctionListClick() {
            PublishCheck.checkAuctionPublish(UserCenterSellerFragment.this, orderModel.craftsmanVerified,
                    this::showAuctionList);
        }

        private void showAuctionList() {
            if(!isAdded()) {
                return;
            }

            auctionService.toPublishAuctionList(requireActivity());
        }

        @Override
        public void onSessionListClick() {
            PublishCheck.checkAuctionPublish(UserCenterSellerFragment.this, orderModel.craftsmanVerified,
                    this::showSessionList);
        }

        private void showSessionList() {
            if(!isAdded()) {
                return;
            }

            auctionService.toPublishSessionList(requireActivity());
        }

        private void checkDepositAndPublish() {
            if (!UserSession.INSTANCE.getUserInfo().isPaidDepositAmount()) {
                ServiceFactory.create(TradeLineService.class).showPayDepositAlertDialog(getActivity());
                return;
            }

            ServiceFactory.create(AddressService.class).checkHasReturnAddress(getHostActivity(), new Callback2() {
                @Override
                public void callback(@Nullable Object o) {
                    onProtocolsAccepted((Bundle) o);
                }

                public void onProtocolsAccepted(@Nullable Bundle data) {
                }
            }, null);
        }
    }


    /**
     * Item lookups and the count read orderModel.getItems() live, so getItems() must not return
     * null once the adapter is queried.
     */
    class SellerAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            return orderModel.getItems().get(position);
        }

        @Override
        public int getDataCount() {
            return orderModel.getItems().size();
        }
    }
}
