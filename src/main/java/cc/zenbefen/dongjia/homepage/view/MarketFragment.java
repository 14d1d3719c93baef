/*
 * Hosts the market home screen: a TabLayout tied to a ViewPager of category pages, a
 * category-switch dialog, and a shopping-cart count badge. The injected presenter owns the
 * category list and loading. It calls back through the MarketView methods (bindTabs, selectTab,
 * onRefreshStatus, hideTabBadge) to rebuild the adapter and tabs. User actions such as page
 * swipes, the switch dialog and an intent's "marketIndex" extra flow back to the presenter as
 * selectCategory, switchTab and selectTabById. The cart button and category button pass through a
 * login observable first. Tab analytics go to LogHub, and hasSelectedTab records whether any tab
 * has been tracked yet.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.data.enums.MarketTabActivityStyle;
import cc.zenbefen.dongjia.data.repository.cart.CartRepository;
import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;
import cc.zenbefen.dongjia.homepage.contract.MarketPresenter;
import cc.zenbefen.dongjia.homepage.contract.MarketView;
import cc.zenbefen.dongjia.homepage.presenter.MarketInjector;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.model.RefreshStatus;
import cc.zenbefen.dongjia.live.homepage.view.BaseFragment;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.shopcart.view.ShopCartActivity;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.zoo.widget.TabStyleHelper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主页市场
 */
public class MarketFragment extends BaseFragment
        implements MarketView, MarketContentFragment.ParentCallback, TabSwitchFragment.TabChangeListener {

    @Bind(R.id.btn_change_category)
    View btnSwitch;

    @Bind(R.id.tablayout)
    TabLayout mTabLayout;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    @Bind(R.id.tv_shop_cart_quantity)
    TextView shopCartBadge;

    private MarketPagerAdapter pagerAdapter;
    private MarketPresenter presenter;

    /**
     * Becomes true the first time trackMarketTab logs a valid position. After that, bindTabs no
     * longer logs the initial tab itself.
     */
    private AtomicBoolean hasSelectedTab = new AtomicBoolean(false);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field must be filled by this injection, because the next line dereferences
        // it immediately.
        MarketInjector.with(ZenbeFenApplication.getIns()).inject((MarketView) this);
        presenter.bindLifecycle(this);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position indexes the adapter's current category list. The adapter is replaced on
            // every bindTabs, so this always reads the latest list.
            presenter.selectCategory(pagerAdapter.getCategories().get(position));
            trackMarketTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * rootView survives view recreation. Inflation, view binding, tab/pager linking and the page
     * listener are therefore set up only once, while tabs are rebuilt from the presenter on every
     * call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_market, container, false);
            bindViews(rootView);
            mTabLayout.setupWithViewPager(mViewPager, true);

            mViewPager.addOnPageChangeListener(pageChangeListener);
            mViewPager.setAdapter(pagerAdapter);
        }
        bindTabs(presenter.getCategories());
        // The cart count is refreshed here only when the first page is showing.
        if (mViewPager.getCurrentItem() == 0) {
            refreshCartCount();
        }
        return rootView;
    }

    @OnClick(R.id.view_left)
    public void turnSearchClassification() {
        new WebLauncher(getContext()).openCategory((Long) null);
    }

    @OnClick(R.id.view_right)
    public void turnShoppingCart() {
        // The cart opens only after the login observable emits. Its error is swallowed, so a
        // failed or cancelled login does nothing.
        LoginHelper.getInstance().loginObservable(getContext()).subscribe(this::openShopCart, t -> {
        });
    }

    void openShopCart(LoginHelper.LoginStatus loginStatus) {
        // The login result can arrive after the fragment has detached, so the launch is skipped
        // without an activity.
        if (getActivity() != null) {
            ShopCartActivity.launch(getActivity());
        }
    }

    @Override
    public void bindTabs(List<Category2> tabs) {
        // A fresh adapter is built for each tab list instead of updating the old one. Setting it
        // on the pager resets the pages before showTabs rebuilds the tab strip.
        pagerAdapter = new MarketPagerAdapter(this, getChildFragmentManager()); //初始化 adapter
        pagerAdapter.setCategories(tabs);
        mViewPager.setAdapter(pagerAdapter);
        showTabs(tabs);
        // Runs after the tabs exist, so a pending "marketIndex" request can be matched against
        // them.
        consumeMarketIndex();
        // Logs the starting tab only while nothing has been tracked yet. This covers the first
        // load, where no page-selected event fires.
        if (!hasSelectedTab.get() && mViewPager != null) {
            trackMarketTab(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onTabsUpdated(List<Category2> tabs) {
    }

    @Override
    public void consumeMarketIndex() {
        if (getActivity() == null || presenter == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        // The extra is removed only when selectTabById returns true. Otherwise it stays on the
        // intent, and the next onResume or bindTabs tries again, for example once the tabs have
        // loaded.
        if (intent != null && intent.hasExtra("marketIndex")) {
            Long tid = intent.getLongExtra("marketIndex", 0L);
            boolean removed = presenter.selectTabById(tid);
            if (removed) {
                intent.removeExtra("marketIndex");
            }
        }
    }

    @Override
    public void onLoadError() {
        showErrorView(R.string.network_error);
    }

    @Override
    public void setPresenter(MarketPresenter presenter) {
        this.presenter = presenter;
    }

    boolean isFragmentReady() {
        return isAdded() && isVisible();
    }

    @OnClick(R.id.btn_change_category)
    public void changeCategory() {
        // Unlike the cart button, a login failure here is logged.
        LoginHelper.getInstance().loginObservable(getActivity()).subscribe(this::showCategorySwitch, t -> Logger.e(t, ""));
    }

    void showCategorySwitch(LoginHelper.LoginStatus loginStatus) {
        // The dialog is shown only while the fragment is added and visible, so a late login result
        // cannot show it on a hidden or detached fragment.
        if (isFragmentReady()) {
            TabSwitchFragment tabSwitchFragment = new TabSwitchFragment();
            // The dialog gets the current page index and the same category list the pager uses.
            // Its choice comes back through onTabChanged.
            tabSwitchFragment.showTab(mViewPager.getCurrentItem(), pagerAdapter.getCategories(), this);
            FragmentManager fragmentManager = getChildFragmentManager();
            if (!(tabSwitchFragment instanceof DialogFragment)) {
                tabSwitchFragment.show(fragmentManager, "TabSwitchFragment");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) tabSwitchFragment, fragmentManager, "TabSwitchFragment");
            }
        }
    }

    @Override
    public void onTabChanged(Category2 tab, List<Category2> allTab) {
        // The chosen tab is turned into its index in the dialog's list. That index and the list go
        // to the presenter, which decides the new order and selection.
        int index = allTab.indexOf(tab);
        presenter.switchTab(index, allTab);
    }

    @Override
    public void selectTab(int select) {
        mViewPager.setCurrentItem(select);
    }

    public void showTabs(List<Category2> tabs) {
        // 加载tab到TabLayout
        if (mTabLayout != null) {
            TabStyleHelper.apply(mTabLayout);
            // Existing tabs are cleared first because this runs on every bindTabs. Without it,
            // tabs would pile up.
            mTabLayout.removeAllTabs();
            if (tabs != null) {
                int count = tabs.size();
                for (int i = 0; i < count; i++) {
                    Category2 tab = tabs.get(i);
                    TabLayout.Tab newTab = mTabLayout.newTab()
                            .setCustomView(R.layout.include_tablayout_tab)
                            .setText(tab.getTitle());
                    // The tab matching the pager's current item is added as selected, and the
                    // presenter is told that category is active.
                    mTabLayout.addTab(newTab, i, i == mViewPager.getCurrentItem());
                    // Only tabs with the ACTIVITY style get a badge. Whether it shows is up to the
                    // presenter.
                    if (tab.getStyle() == MarketTabActivityStyle.ACTIVITY.get()) {
                        updateTabBadge(tab, newTab);
                    }
                    if (i == mViewPager.getCurrentItem()) {
                        presenter.selectCategory(tab);
                    }
                }

                int count2 = mTabLayout.getTabCount();
                for (int i = 0; i < count2; i++) {
                    View tabRoot = mTabLayout.getChildAt(0);
                    View tabView = ((ViewGroup) tabRoot).getChildAt(i);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                }
            }
        }
    }

    @Override
    public void onRefreshStatus(RefreshStatus refreshStatus) {
        // REFRESHING shows the loader. Any other status shows the error view if the presenter
        // reports a load error, otherwise the content.
        if (refreshStatus == RefreshStatus.REFRESHING) {
            showLoading();
        } else if (presenter.hasLoadError()) {
            showErrorView(R.string.network_error);
        } else {
            showContent();
        }
    }

    @Override
    public void onStopRefresh() {
        super.onStopRefresh();
        presenter.reload();
    }

    @Override
    protected void onVisibleLoad() {
        super.onVisibleLoad();
        LogHub.Market.instance.onPageVisible();
        // The current tab is logged each time the fragment becomes visible, not only when the page
        // changes.
        trackMarketTab(mViewPager.getCurrentItem());
    }

    @Override
    public void onResume() {
        super.onResume();
        consumeMarketIndex();
        // Both refreshes use the current user's uid. The second runs 1000 ms later, and only if
        // the fragment is still visible with its view and presenter present.
        presenter.refreshOnResume(UserManager.getInstance().getCurrentUser().getUid());
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible() && rootView != null && presenter != null) {
                    presenter.refreshAfterResume(UserManager.getInstance().getCurrentUser().getUid());
                }
            }
        }, 1000);
    }

    @Override
    public void loadTabs() {
        presenter.loadTabs(UserManager.getInstance().getCurrentUser().getUid());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lazy loading starts once the host activity exists.
        initLazyLoad();
    }

    private void updateTabBadge(Category2 tab, TabLayout.Tab newTab) {
        View customView = newTab.getCustomView();
        if (customView != null) {
            View badge = customView.findViewById(R.id.badge);
            if (badge != null) {
                // The presenter decides visibility per tab. A tab layout without a badge view is
                // left as it is.
                if (presenter.shouldShowBadge(tab)) {
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void hideTabBadge(Category2 tab) {
        if (tab == null) {
            return;
        }
        // Each lookup stops quietly when a step is missing: the tab is not in the adapter list,
        // there is no TabLayout tab at that index, there is no custom view, or there is no badge
        // view.
        int index = pagerAdapter.getCategories().indexOf(tab);
        if (index < 0) {
            return;
        }
        TabLayout.Tab tabAt = mTabLayout.getTabAt(index);
        if (tabAt == null) {
            return;
        }
        View customView = tabAt.getCustomView();
        if (customView == null) {
            return;
        }
        View badge = customView.findViewById(R.id.badge);
        if (badge == null) {
            return;
        }
        badge.setVisibility(View.GONE);
    }


    private static final int REQUEST_CODE_SHOPPING_CART = 0x107;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The categories reload only when this request code comes back with RESULT_OK.
        if (requestCode == REQUEST_CODE_SHOPPING_CART && resultCode == Activity.RESULT_OK) {
            presenter.reload();
        }
    }

    @Override
    public void onTidChanged(Long tid) {
        // The cart count is reloaded only when the presenter says the new tid needs it.
        if (presenter.shouldRefreshCart(tid)) {
            refreshCartCount();
        }
    }

    public void refreshCartCount() {
        // A logged-out user never triggers a cart request, and the badge is hidden.
        if (UserManager.getInstance().isLoggedIn()) {
            Logger.i("refreshShopCartCount#");
            CartRepository.getInstance().loadCart(getContext())
                    .compose(RxSchedulers.applySchedulers())
                    .compose(ActivityLoadingTransformer.create(getActivity()))
                    .subscribe(this::updateCartBadge, this::onCartError);
        } else {
            shopCartBadge.setVisibility(View.GONE);
        }
    }

    void updateCartBadge(Integer count) {
        if (shopCartBadge != null) {
            // The badge caps at two characters. For example, 12 items shows "9+", 3 shows "3", and
            // 0 or fewer hides the badge.
            if (count >= 10) {
                shopCartBadge.setVisibility(View.VISIBLE);
                shopCartBadge.setText("9+");
            } else if (count > 0) {
                shopCartBadge.setVisibility(View.VISIBLE);
                shopCartBadge.setText(String.valueOf(count));
            } else {
                shopCartBadge.setVisibility(View.GONE);
            }
        }
    }

    void onCartError(Throwable e) {
        // When the load fails, the badge is hidden rather than left showing a stale count.
        shopCartBadge.setVisibility(View.GONE);
    }

    private void trackMarketTab(int position) {
        // The position must fall inside the adapter's category list. For example, position 5 with
        // 3 categories is ignored and does not set hasSelectedTab.
        if (pagerAdapter != null && pagerAdapter.getCategories() != null && position >= 0
                && position < pagerAdapter.getCategories().size()) {
            hasSelectedTab.set(true);
            Category2 category2 = pagerAdapter.getCategories().get(position);
            LogHub.Market.instance.trackTabSelected(getActivity(), category2.getKey());
        }
    }

}
