/*
 * Shows a seller's home feed of coupons, banner, promotions, works, a tab row and a two-column
 * grid of products and purchases, all read straight from GoodsViewModel's item list. A successful
 * HomeViewModel home result copies home data and the user id into GoodsViewModel and refreshes it.
 * Each dataChanged signal then redraws the whole adapter. The span lookup, the item decoration and
 * the adapter all index the same live item list, so they must agree on positions. A second
 * TabBinder draws a pinned copy of the tab row, shown once the list scrolls past the in-list tab
 * item. Item clicks go to detail pages through Router, and locked items prompt a login first.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.coupon.datamodel.CouponModel;
import cc.zenbefen.dongjia.coupon.view.fragment.ShopCouponListDialogFragment;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PurchaseItem;
import cc.zenbefen.dongjia.user.datamodel.CouponItem;
import cc.zenbefen.dongjia.user.datamodel.PromotionItem;
import cc.zenbefen.dongjia.user.datamodel.EmptyItem;
import cc.zenbefen.dongjia.user.datamodel.ProductItem;
import cc.zenbefen.dongjia.user.datamodel.WorkItem;
import cc.zenbefen.dongjia.user.datamodel.TabItem;
import cc.zenbefen.dongjia.user.datamodel.HomeData;
import cc.zenbefen.dongjia.user.datamodel.BannerItem;
import cc.zenbefen.dongjia.user.presentation.viewmodel.GoodsViewModel;
import cc.zenbefen.dongjia.user.presentation.viewmodel.HomeViewModel;
import cc.zenbefen.dongjia.user.trace.UserTraceUtil;
import cc.zenbefen.dongjia.user.view.adapter.binder.BannerBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.CouponBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.EmptyBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.ProductBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.PromotionBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.PurchaseBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.TabBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.WorkBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.WorkLockedBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.WorkOwnBinder;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ClickListener;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeBinder;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class UserHomeSellerGoodsFragment extends BaseFragmentX {
    private RecyclerView recyclerView;
    private GoodsListAdapter adapter;
    private LoadMoreHelper2 listHelper;
    private GridLayoutManager layoutManager;

    private GoodsViewModel goodsViewModel;
    private HomeViewModel homeViewModel;

    private ViewGroup tabFilterContainer;
    private TabBinder.Holder tabFilterHolder;
    private TabBinder tabFilterAdapter;

    /**
     * Adapter position of the first product or purchase cell the decoration meets. It stays -1
     * until one is found and is the anchor for alternating left and right column padding.
     */
    private int firstGoodsPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_home_seller_goods;
    }

    /**
     * Nothing to create here. Both view models are taken from the given provider in
     * observeViewModel.
     */
    @Override
    protected void initViewModel(@NonNull ViewModelProvider provider) {

    }

    @Override
    protected void observeViewModel(@NonNull ViewModelProvider provider) {
        super.observeViewModel(provider);

        homeViewModel = provider.get(HomeViewModel.class);
        goodsViewModel = provider.get(GoodsViewModel.class);
        goodsViewModel.dataChanged().observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onChanged(@NonNull Boolean aBoolean) {
                // Clearing the loading flag lets the load-more helper ask for the next page. Every
                // change redraws the whole list because the adapter keeps no copy of the items.
                listHelper.setLoading(false);
                adapter.notifyDataSetChanged();

                // A non-zero pending tab means a tab jump was asked for before the data arrived.
                // It is cleared first so the jump runs once. Then tab 1 is selected and the tab
                // item is scrolled to the top, whatever the pending value was.
                if (homeViewModel.getPendingTab() != 0) {
                    homeViewModel.setPendingTab(0);
                    switchTab(1);
                    layoutManager.scrollToPositionWithOffset(goodsViewModel.getTabPosition(), 0);
                }
            }
        });

        goodsViewModel.noMoreData().observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onChanged(@NonNull Boolean aBoolean) {
                listHelper.showNoMoreData();
            }
        });

        goodsViewModel.toastMessage().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onChanged(@NonNull String s) {
                ToastUtils.show(getContext(), s);
            }
        });

        goodsViewModel.loadError().observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onChanged(@NonNull Boolean aBoolean) {
                listHelper.showLoadError();
            }
        });

        goodsViewModel.emptyData().observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onChanged(@NonNull Boolean aBoolean) {
                listHelper.showEmptyView();
            }
        });

        homeViewModel.homeResult().observe(this, new LiveDataObserver<Result2<HomeData>>() {
            @Override
            public void onChanged(@NonNull Result2<HomeData> homeDataApiResponse) {
                // Only a successful result is handled. Home data and user id are copied before
                // refresh() so the refresh sees the current seller.
                if (homeDataApiResponse.success) {
                    goodsViewModel.homeData = homeViewModel.getHomeData();
                    goodsViewModel.userId = homeViewModel.getUserId();
                    goodsViewModel.refresh();
                }
            }
        });
    }

    @Override
    protected void initView(View layout) {
        recyclerView = layout.findViewById(R.id.recyclerView);

        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Rows default to the full width of 2 spans. Products and purchases take 1 span,
                // giving two per row. Positions at or past the item count, such as helper rows,
                // stay full width. Example: items [Banner, Tab, Product, Product] give spans 2, 2,
                // 1, 1, and position 4 gives 2.
                int spanSize = 2;

                if (goodsViewModel.getItems().size() > i) {
                    Object item = goodsViewModel.getItems().get(i);
                    if (item instanceof ProductItem || item instanceof PurchaseItem) {
                        spanSize = 1;
                    }
                }

                return spanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        initItemDecoration();

        adapter = new GoodsListAdapter();
        // This must run before the pinned bar is built below, because it is what creates
        // tabFilterAdapter.
        registerItemBinders();
        recyclerView.setAdapter(adapter);
        // The adapter reports only the item count as data. Positions past it are treated as extra
        // rows by the span lookup and the decoration.
        listHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        listHelper.setEmptyText("匠人还未上传商品");
        listHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                goodsViewModel.loadMore();
            }
        });
        listHelper.setOnRetryListener(new ClickListener() {
            @Override
            public void onClick() {
                goodsViewModel.loadMore();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The pinned bar is checked again on every scroll event in either direction.
                updateTabFilterVisibility();
            }
        });

        tabFilterContainer = layout.findViewById(R.id.tabFilterContainer);
        tabFilterContainer.setBackgroundColor(Color.parseColor("#F6F6F6"));
        // The pinned bar gets its own holder from the separate TabBinder. It is bound with the
        // same tab data as the in-list tab item, so both show the same selection.
        tabFilterHolder = (TabBinder.Holder) tabFilterAdapter.createHolder(tabFilterContainer);
        tabFilterContainer.addView(tabFilterHolder.itemView);
        // Hidden until the list scrolls past the tab item. Each VdsAgent call reports the same
        // visibility change to the GrowingIO agent.
        tabFilterContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) tabFilterContainer, View.GONE);
        tabFilterAdapter.bindHolder(tabFilterHolder, goodsViewModel.getTabData());
    }

    // Pins the tab filter bar once the list has scrolled past the tab item.
    private void updateTabFilterVisibility() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // With no items there is no tab position to compare with, so the bar's visibility is left
        // as it is.
        if (goodsViewModel.getItems().size() == 0) {
            return;
        }

        int firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // Example: with the tab item at position 3, a first visible position of 2 hides the bar
        // and 3 or more shows it.
        if (firstVisiblePosition < goodsViewModel.getTabPosition()) {
            tabFilterContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) tabFilterContainer, View.GONE);
        } else {
            tabFilterContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) tabFilterContainer, View.VISIBLE);
        }
    }

    private void initItemDecoration() {
        recyclerView.addItemDecoration(
        new RecyclerView.ItemDecoration() {
                    @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);

                        int childAdapterPosition = parent.getChildAdapterPosition(view);
                        // A negative position means the view is not bound to an adapter position,
                        // so it gets no offsets.
                        if (childAdapterPosition < 0) {
                            return;
                        }

                        // Items past the data list: pad so the content fills at least one screen
                        if (childAdapterPosition >= goodsViewModel.getItems().size()) {
                            int bottomMargin = 0;
                            // Example: content height 1200 px on a 1920 px screen gives a 720 px
                            // bottom gap, or a fixed 200 dp when there are no items. Content as
                            // tall as the screen or taller gets only 10 dp.
                            if (goodsViewModel.getContentHeight() < ScreenUtil.getScreenHeight()) {
                                bottomMargin = ScreenUtil.getScreenHeight() - goodsViewModel.getContentHeight();
                                if (goodsViewModel.getItems().size() == 0) {
                                    bottomMargin = DensityUtils.dp2px(200.0F);
                                }
                                outRect.bottom = bottomMargin;
                            } else {
                                outRect.bottom = DensityUtils.dp2px(10.0F);
                            }
                            outRect.right = 0;
                            outRect.left = 0;
                            return;
                        }

                        Object item = goodsViewModel.getItems().get(childAdapterPosition);
                        if (item instanceof ProductItem || item instanceof PurchaseItem) {
                            if (firstGoodsPosition == -1) {
                                firstGoodsPosition = childAdapterPosition;
                            }
                            // Column comes from the distance to the first goods cell. Example: if
                            // that cell is at 4, then 4 and 6 are left cells (10 dp outer, 3 dp
                            // inner) and 5 and 7 are right cells. This assumes goods cells are
                            // contiguous.
                            boolean leftPadding = ((childAdapterPosition - firstGoodsPosition) % 2 == 0);
                    if (leftPadding) {
                        outRect.left = DensityUtils.dp2px(10.0F);
                        outRect.right = DensityUtils.dp2px(3.0F);
                    } else {
                        outRect.left = DensityUtils.dp2px(3.0F);
                        outRect.right = DensityUtils.dp2px(10.0F);
                    }

                    outRect.bottom = DensityUtils.dp2px(7.0F);
                        } else {
                            // Full-width rows have no side inset, only a 10 dp bottom gap.
                            outRect.bottom = DensityUtils.dp2px(10.0F);

                            outRect.right = DensityUtils.dp2px(0.0F);
                            outRect.left = 0;
                        }
                    }
                }
        );
    }

    private void registerItemBinders() {
        adapter.register(CouponItem.class, createCouponBinder());
        adapter.register(BannerItem.class, createBannerBinder());
        adapter.register(PromotionItem.class, createPromotionBinder());
        registerWorkBinder();
        adapter.register(TabItem.class, createTabBinder());
        adapter.register(ProductItem.class, createProductBinder());
        adapter.register(PurchaseItem.class, createPurchaseBinder());
        adapter.register(EmptyItem.class, new EmptyBinder());

        // This binder is never registered with the adapter. It only draws the pinned bar and uses
        // the same tab callbacks as the in-list tab binder, so both bars act alike.
        tabFilterAdapter = new TabBinder(new TabBinder.Listener() {
            @Override
            public void onTabSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onTabChanged(int position) {
                goodsViewModel.updateFilter(position);
            }
        });
    }

    private PurchaseBinder createPurchaseBinder() {
        return new PurchaseBinder(new PurchaseBinder.Listener() {
            @Override
            public void onPurchaseLogin(PurchaseItem purchase) {
                // Asks for login. Once the login callback fires, the purchase is handed back to
                // the view model. The result is cast to Bundle, and its contents are not used.
                ServiceFactory.create(LoginService.class).login(getHostActivity(), new Callback2() {
                    @Override
                    public void callback(Object result) {
                        onLoginResult((Bundle) result);
                    }

                    public void onLoginResult(Bundle extras) {
                        goodsViewModel.handlePurchase(purchase);
                    }
                }, null, null);
            }

            @Override
            public void onPurchaseClick(PurchaseItem purchase) {
                UserHomeSellerGoodsFragment.this.onPurchaseClick(purchase);
            }
        });
    }

    private ProductBinder createProductBinder() {
        return new ProductBinder(new ProductBinder.Listener() {
            @Override
            public void onProductClick(ProductItem product) {
                UserHomeSellerGoodsFragment.this.onProductClick(product);
            }
        });
    }

    private TabBinder createTabBinder() {
        return new TabBinder(new TabBinder.Listener() {
            @Override
            public void onTabSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onTabChanged(int position) {
                goodsViewModel.updateFilter(position);
            }
        });
    }

    private void registerWorkBinder() {
        adapter.registerMultiType(WorkItem.class, new MultiTypeBinder<WorkItem>() {
            @NonNull
            @Override
            protected Class<? extends ItemBinder> selectType(WorkItem workItem) {
                // Lock state wins over work type. Example: a work with lock state 1 and work type
                // 1 uses the locked binder.
                if (workItem.getLockState() == 1) {
                    return WorkLockedBinder.class;
                }

                if (workItem.getWorkType() == 1) {
                    return WorkOwnBinder.class;
                }
                return WorkBinder.class;
            }
        },
                new WorkOwnBinder(new WorkOwnBinder.Listener() {
                    @Override
                    public void onWorkClick(WorkItem work) {
                        UserHomeSellerGoodsFragment.this.onWorkClick(work);
                    }
                }),
                new WorkBinder(new WorkBinder.Listener() {
                    @Override
                    public void onWorkClick(WorkItem work) {
                        UserHomeSellerGoodsFragment.this.onWorkClick(work);
                    }
                }), new WorkLockedBinder(new WorkLockedBinder.Listener() {
                    @Override
                    public void onWorkLogin(WorkItem work) {
                        // Same login-then-handle flow as purchases, except the work goes to
                        // handleWork.
                        ServiceFactory.create(LoginService.class).login(getHostActivity(), new Callback2() {
                            @Override
                            public void callback(Object result) {
                                onLoginResult((Bundle) result);
                            }

                            public void onLoginResult(Bundle extras) {
                                goodsViewModel.handleWork(work);
                            }
                        }, null, null);
                    }

                    @Override
                    public void onWorkClick(WorkItem work) {
                        UserHomeSellerGoodsFragment.this.onWorkClick(work);
                    }
                }));
    }

    private PromotionBinder createPromotionBinder() {
        return new PromotionBinder(new PromotionBinder.Listener() {
            @Override
            public void onPromotionClick(int id, String name) {
                // Both promotion clicks open the same link from id and name.
                Router.get().toLink(id, name).navigate(getHostActivity());
            }

            @Override
            public void onPromotionDetailClick(int id, String name) {
                Router.get().toLink(id, name).navigate(getHostActivity());
            }
        });
    }

    private CouponBinder createCouponBinder() {
        return new CouponBinder(new CouponBinder.Listener() {
            @Override
            public void onCouponAllClick() {
                Integer[] platforms = new Integer[]{1, 2, 3};
                // The all-coupons dialog passes 0 as its last argument, and the "mine" dialog
                // below passes 1. Both use the same platform list and the seller's user id.
                ShopCouponListDialogFragment dialog = ShopCouponListDialogFragment.newInstance(
                        homeViewModel.getUserId(), platforms, 0
                );
                FragmentManager childFragmentManager = getChildFragmentManager();
                String name = ShopCouponListDialogFragment.class.getName();
                dialog.show(childFragmentManager, name);
                VdsAgent.showDialogFragment(dialog, childFragmentManager, name);

                // A coupon with a positive jump type navigates and leaves the dialog open.
                // Otherwise the dialog closes, even after state is saved, and the list jumps to
                // tab 1 with its tab item at the top.
                dialog.setOnCouponSelectListener(new ShopCouponListDialogFragment.OnCouponSelectListener() {
                    @Override
                    public void onCouponSelected(CouponModel coupon) {
                        if (coupon.getJumpType() > 0) {
                            Router.get()
                                    .toLink(coupon.getJumpType(), coupon.getJumpValue())
                                    .navigate(getHostActivity());
                        } else {
                            dialog.dismissAllowingStateLoss();
                            switchTab(1);
                            layoutManager.scrollToPositionWithOffset(goodsViewModel.getTabPosition(), 0);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onCouponMineClick() {
                Integer[] platforms = new Integer[]{1, 2, 3};
                ShopCouponListDialogFragment dialog = ShopCouponListDialogFragment.newInstance(
                        homeViewModel.getUserId(), platforms, 1
                );
                FragmentManager childFragmentManager = getChildFragmentManager();
                String name = ShopCouponListDialogFragment.class.getName();
                dialog.show(childFragmentManager, name);
                VdsAgent.showDialogFragment(dialog, childFragmentManager, name);
                dialog.setOnCouponSelectListener(new ShopCouponListDialogFragment.OnCouponSelectListener() {
                    @Override
                    public void onCouponSelected(CouponModel coupon) {
                        if (coupon.getJumpType() > 0) {
                            Router.get()
                                    .toLink(coupon.getJumpType(), coupon.getJumpValue())
                                    .navigate(getHostActivity());
                        } else {
                            dialog.dismissAllowingStateLoss();
                            switchTab(1);
                            layoutManager.scrollToPositionWithOffset(goodsViewModel.getTabPosition(), 0);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    private BannerBinder createBannerBinder() {
        return new BannerBinder(new BannerBinder.Listener() {
            @Override
            public void onBannerClick() {
                // The banner is read from the home data on each click. Only targets above 0 are
                // tracked and opened.
                if (homeViewModel.getHomeData().getBanner().getTargetId() > 0L) {
                    UserTraceUtil.trackBannerClick(homeViewModel.getHomeData().getBanner().getTargetId());
                    Router.get()
                            .toItemDetail(homeViewModel.getHomeData().getBanner().getTargetId())
                            .navigate(getHostActivity());
                }
            }
        });
    }

    private void switchTab(int position) {
        // The first visible row and its top offset are taken before selectTab() changes the items.
        // This does not guard against a null view.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int tabHeight = layoutManager.findViewByPosition(firstVisibleItemPosition).getTop();

        goodsViewModel.selectTab(position);

        if (tabFilterContainer.getVisibility() == View.GONE) {
            // When the bar is not pinned, the list is put back at the same visual spot. Example:
            // position 1 with top -40 px is restored by scrolling to 1 with a -40 offset. When
            // pinned, the list jumps so the tab item is at the top.
            layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition, tabHeight);
        } else {
            layoutManager.scrollToPosition(goodsViewModel.getTabPosition());
        }
        // The pinned bar is bound again so it shows the new selection.
        tabFilterAdapter.bindHolder(tabFilterHolder, goodsViewModel.getTabData());
    }

    private void onWorkClick(WorkItem workItem) {
        // Work type 1 opens a detail page by id. Any other type opens the work's link.
        if (workItem.getWorkType() == 1) {
            Router.get().toWorkDetail(workItem.getId()).navigate(getHostActivity());
        } else {
            Router.get().toWorkPage(workItem.getLink()).navigate(getHostActivity());
        }
    }

    private void onProductClick(ProductItem product) {
        Router.get().toItemDetail(product.getId()).navigate(getHostActivity());
    }

    private void onPurchaseClick(PurchaseItem purchase) {
        Router.get().toPurchaseDetail(purchase.getPurchaseId()).navigate(getHostActivity());
    }

    /**
     * Holds no data of its own and reads the view model's list on each call. Any change to that
     * list needs a notify, which the dataChanged observer does.
     */
    class GoodsListAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            return goodsViewModel.getItems().get(position);
        }

        @Override
        public int getDataCount() {
            return goodsViewModel.getItems().size();
        }
    }
}
