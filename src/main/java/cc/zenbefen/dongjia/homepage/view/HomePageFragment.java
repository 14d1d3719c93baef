/*
 * Runs the home screen: a tab strip over two paging views, one holding a fragment per tab and one
 * holding each tab's background image or colour, under a toolbar with a search button, a left icon
 * and a right icon that carries a count badge. initViewModels wires page events and per-position
 * page visibility. observeData subscribes to the tab, badge, push, search-hint and styling streams
 * and then calls loadTabs. The tab result fills tabModels, the one list that both pager adapters
 * read. Tab changes arrive from the TabLayout, from page events and from PortalManager channel
 * 10010. Page visibility chooses the toolbar icons, whether the background pager shows and the
 * title background.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.AccountListener;
import cc.zenbefen.dongjia.account.AccountChangeEvent;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseViewStoreFragment;
import cc.zenbefen.dongjia.community.util.ImageUrlUtils;
import cc.zenbefen.dongjia.homepage.widget.UnScrollableViewPager;
import cc.zenbefen.dongjia.homepage.RemindPushManager;
import cc.zenbefen.dongjia.homepage.config.HomePageConfig;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.homepage.datamodel.SearchHint;
import cc.zenbefen.dongjia.homepage.datamodel.style.BadgeStyle;
import cc.zenbefen.dongjia.homepage.datamodel.style.SearchBarStyle;
import cc.zenbefen.dongjia.homepage.datamodel.style.ToolbarStyle;
import cc.zenbefen.dongjia.homepage.datamodel.style.ToolbarStyleWrapper;
import cc.zenbefen.dongjia.homepage.util.SearchNavigator;
import cc.zenbefen.dongjia.homepage.util.StatusBarHelper;
import cc.zenbefen.dongjia.homepage.util.TabUtils;
import cc.zenbefen.dongjia.homepage.viewmodel.classification.ClassificationViewModel;
import cc.zenbefen.dongjia.homepage.viewmodel.home.HomePageViewModel;
import cc.zenbefen.dongjia.homepage.widget.BadgeView;
import cc.zenbefen.dongjia.homepage.widget.adapter.tab.TabLayoutHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.FeatureConfig;
import cc.zenbefen.dongjia.lib.util.DeviceUtils;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.socket.SocketManager2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.PageName;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.datamodel.SearchResultModel;
import cc.zenbefen.dongjia.search.utils.SearchHelper;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;
import cc.zenbefen.dongjia.ui.activity.viewmodel.PageEventViewModel;
import cc.zenbefen.dongjia.homepage.util.PopupManager;

import cn.privafen.proto.homepage.HomePage;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as an AccountListener so that login and logout refresh the tip bar and restart or reset
 * PopupManager. It registers with UserManager in observeData and unregisters in onDestroy rather
 * than onDestroyView, so the registration spans the fragment's whole lifetime.
 */
@PageName(name = "index")
public class HomePageFragment extends BaseViewStoreFragment implements AccountListener {

    /**
     * Supplies the tab list, the per-position visibility stream and isPageVisible, which most view
     * updates here consult with the content pager's current position.
     */
    private HomePageViewModel pageViewModel;
    /**
     * Holds one fragment per tab. Its current item is the position that visibility checks, icon
     * updates and portal bundles are based on.
     */
    private UnScrollableViewPager contentPager;
    /**
     * Shows a background view per tab behind the content. onPageSelected keeps it on the same
     * position as contentPager, jumping without a smooth scroll.
     */
    private UnScrollableViewPager backgroundPager;
    private TabLayout tabLayout;
    private MaterialButton searchButton;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private View titleLayout;
    private BadgeView badgeView;

    private TabLayoutHelper tabHelper;
    private TabFragmentAdapter fragmentAdapter;
    /**
     * Shared by both adapters and by every tab handler. It is cleared and refilled in place, so
     * adapters that hold the same reference see each new result. After the first tab result it
     * holds at least one entry.
     */
    private final ArrayList<HomePageTabItemModel> tabModels = new ArrayList<>();

    /**
     * These four URLs cache the last values from HomePageConfig. The observers compare against
     * them so an unchanged value does not reload the image. The primary URLs apply while the
     * current page is visible; the fallback URLs apply otherwise.
     */
    private String leftIconUrl;
    private String leftIconFallbackUrl;
    private String rightIconUrl;
    private String rightIconFallbackUrl;
    /**
     * Holds a fresh Drawable built from the configured background's constant state.
     * applyPageVisibility uses it as the title background when the page is not visible.
     */
    private Drawable backgroundDrawable;

    /**
     * Shown when no user is logged in and gone otherwise, as decided by updateLoginTip.
     */
    private View loginTipBar;

    @Override
    protected void initViewModels(ViewModelProvider vp) {
        // PopupManager is a shared singleton. It is reset before dialog observation starts with
        // this fragment's child manager. Login restarts it and logout resets it again.
        PopupManager.getInstance().reset();
        PopupManager.getInstance().observeDialogs(this, getChildFragmentManager());
        PageEventViewModel tmpViewModel = vp.get(PageEventViewModel.class);
        pageViewModel = vp.get(HomePageViewModel.class);
        // Page events are observed with the fragment as owner. The handler drops them until
        // fragmentAdapter has been created in initViews.
        tmpViewModel.getEvents().observe(this, pageEventObserver);
        // Visibility changes are applied to whichever position contentPager is currently showing.
        pageViewModel.getPageVisibility().subscribe(this, pageSelectionObserver);
    }

    @Override
    protected void observeData(ViewModelProvider vp) {
        // Subscribed before loadTabs runs at the end of this method, so the first tab result
        // reaches tabListObserver.
        pageViewModel.getTabs().subscribe(this, tabListObserver);
        // Cart count changes drive updateBadge, which shows or hides the badge on the right icon.
        CartBadgeCount.getCountLiveData().observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onDataChanged(@NonNull Integer num) {
                updateBadge(num);
            }
        });
        // Remind pushes from the socket are forwarded to RemindPushManager as their remind list.
        SocketManager2.getInstance().remindPush.observe(this, new LiveDataObserver<HomePage.HomePageRemindPush>() {
            @Override
            public void onDataChanged(@NonNull HomePage.HomePageRemindPush push) {
                RemindPushManager.getInstance().update(push.getRemindList());
            }
        });
        UserManager.getInstance().addListener(this);

        // observe search hint
        ClassificationViewModel classificationViewModel = vp.get(ClassificationViewModel.class);
        // The search hint becomes the search button's text. refresh() then asks the classification
        // model to load it.
        classificationViewModel.getSearchHint().subscribe(this, new LiveDataObserver<SearchHint>() {
            @Override
            public void onDataChanged(@NonNull SearchHint searchHint) {
                searchButton.setText(searchHint.getHintWord());
            }
        });
        classificationViewModel.refresh();

        // observe toolbar header style
        HomePageConfig config = HomePageConfig.getInstance();
        // Example: if the same URL arrives twice, the second call finds TextUtils.equals true and
        // skips updateLeftIcon. A new URL is stored first, because updateLeftIcon reads the field
        // rather than the argument.
        config.leftIconUrl.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onDataChanged(@NonNull String url) {
                if (!TextUtils.equals(leftIconUrl, url)) {
                    leftIconUrl = url;
                    updateLeftIcon();
                }
            }
        });
        // The fallback URL follows the same compare, store and redraw pattern. It only affects the
        // icon while the current page is not visible.
        config.leftIconFallbackUrl.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onDataChanged(@NonNull String url) {
                if (!TextUtils.equals(leftIconFallbackUrl, url)) {
                    leftIconFallbackUrl = url;
                    updateLeftIcon();
                }
            }
        });
        // The right-icon URLs mirror the left ones and feed updateRightIcon.
        config.rightIconUrl.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onDataChanged(@NonNull String url) {
                if (!TextUtils.equals(rightIconUrl, url)) {
                    rightIconUrl = url;
                    updateRightIcon();
                }
            }
        });
        config.rightIconFallbackUrl.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onDataChanged(@NonNull String url) {
                if (!TextUtils.equals(rightIconFallbackUrl, url)) {
                    rightIconFallbackUrl = url;
                    updateRightIcon();
                }
            }
        });
        // Toolbar style, background drawable, search style and badge style all come from the same
        // config singleton. The last two are applied by the method references below.
        config.toolbarStyle.observe(this, toolbarStyleObserver);
        config.backgroundDrawable.observe(this, backgroundObserver);
        config.searchBarStyle.observe(this, this::applySearchStyle);
        config.badgeStyle.observe(this, this::applyBadgeStyle);

        // start load data
        pageViewModel.loadTabs();
    }

    /**
     * The defaults are grey icon and text on a white background. Each field is replaced only when
     * the style gives a non-empty colour string, so a null style puts every default back.
     */
    private void applySearchStyle(SearchBarStyle searchStyle) {
        ColorStateList iconTint = ColorStateList.valueOf(Color.parseColor("#999999"));
        ColorStateList bgTint = ColorStateList.valueOf(Color.parseColor("#ffffff"));
        int textColor = Color.parseColor("#999999");
        if (searchStyle != null) {
            if (!TextUtils.isEmpty(searchStyle.getIconTintColor())) {
                iconTint = ColorStateList.valueOf(Color.parseColor(searchStyle.getIconTintColor()));
            }
            if (!TextUtils.isEmpty(searchStyle.getBackgroundTintColor())) {
                bgTint = ColorStateList.valueOf(Color.parseColor(searchStyle.getBackgroundTintColor()));
            }
            if (!TextUtils.isEmpty(searchStyle.getTextColor())) {
                textColor = Color.parseColor(searchStyle.getTextColor());
            }
        }
        searchButton.setIconTint(iconTint);
        searchButton.setBackgroundTintList(bgTint);
        searchButton.setTextColor(textColor);
    }

    /**
     * Badge colours start from white text on a red background and are overridden per non-empty
     * field. refresh() is called after each setter so both changes are redrawn.
     */
    private void applyBadgeStyle(BadgeStyle badgeStyle) {
        int textColor = Color.parseColor("#FFFFFF");
        int bgColor = Color.parseColor("#F24646");
        if (badgeStyle != null) {
            if (!TextUtils.isEmpty(badgeStyle.getTextColor())) {
                textColor = Color.parseColor(badgeStyle.getTextColor());
            }
            if (!TextUtils.isEmpty(badgeStyle.getBackgroundColor())) {
                bgColor = Color.parseColor(badgeStyle.getBackgroundColor());
            }
        }
        badgeView.setTextColor(textColor).refresh();
        badgeView.setBadgeColor(bgColor).refresh();
    }

    /**
     * Example: a count of 3 shows "3", while 10 or more shows "9+". Zero or a negative count hides
     * the badge.
     */
    private void updateBadge(@NonNull Integer count) {
        if (count.intValue() > 0) {
            String text = count.intValue() >= 10 ? "9+" : String.valueOf(count);
            badgeView.setBadgeText(text).show();
        } else {
            badgeView.hide();
        }
    }

    /**
     * Writes the tab text colours into static fields of TabLayoutHelper, so the values are shared
     * through the class rather than per helper instance.
     */
    private final Observer<ToolbarStyleWrapper> toolbarStyleObserver = new Observer<ToolbarStyleWrapper>() {
        @Override
        public void onChanged(ToolbarStyleWrapper toolbarStyleWrapper) {
            applyToolbarStyle(toolbarStyleWrapper);
        }

        // Both colours are first reset to the resource defaults, so a style that drops a colour
        // falls back to the default instead of keeping the previous one.
        private void applyToolbarStyle(ToolbarStyleWrapper wrapper) {
            TabLayoutHelper.selectedTextColor = ContextCompat.getColor(getSafeContext(), R.color.commonToolbarTextDefaultColor);
            TabLayoutHelper.unselectedTextColor = ContextCompat.getColor(getSafeContext(), R.color.commonToolbarTextUnselectedColor);

            if (wrapper != null && wrapper.getToolbarStyle() != null) {
                ToolbarStyle toolbarStyle = wrapper.getToolbarStyle();
                if (!TextUtils.isEmpty(toolbarStyle.getSelectedTextColor())) {
                    TabLayoutHelper.selectedTextColor = Color.parseColor(toolbarStyle.getSelectedTextColor());
                }
                if (!TextUtils.isEmpty(toolbarStyle.getUnselectedTextColor())) {
                    TabLayoutHelper.unselectedTextColor = Color.parseColor(toolbarStyle.getUnselectedTextColor());
                }
            }

            // Icons are redrawn only when the current page is visible, which picks the primary
            // icon URLs.
            if (pageViewModel.isPageVisible(contentPager.getCurrentItem())) {
                updateLeftIcon();
                updateRightIcon();
            }
        }
    };

    /**
     * The cached drawable is cleared first, so a drawable without a constant state leaves it null.
     * applyPageVisibility then falls back to the toolbar colour resource.
     */
    private final LiveDataObserver<Drawable> backgroundObserver = new LiveDataObserver<Drawable>() {
        @Override
        public void onDataChanged(@NonNull Drawable drawable) {
            backgroundDrawable = null;
            if (drawable != null && drawable.getConstantState() != null) {
                backgroundDrawable = drawable.getConstantState().newDrawable();
            }
        }
    };

    /**
     * Reads the current position from the visibility map and treats a missing key as visible.
     * Example: with {2:false} and current item 0, visible is true. Any exception from the lookup
     * or the updates is printed and swallowed.
     */
    private final LiveDataObserver<SparseBooleanArray> pageSelectionObserver = new LiveDataObserver<SparseBooleanArray>() {
        @Override
        public void onDataChanged(@NonNull SparseBooleanArray selection) {
            try {
                boolean visible = selection.get(contentPager.getCurrentItem(), true);
                applyPageVisibility(visible);
                notifyPageState(visible);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Observe page events.
     */
    private final Observer<PageEventViewModel.PageEvent> pageEventObserver = new Observer<PageEventViewModel.PageEvent>() {
        @Override
        public void onChanged(PageEventViewModel.PageEvent pageEvent) {
            handlePageEvent(pageEvent);
        }

        // Only events of type 0 act. The pager moves only when the index is within the adapter
        // count. trackTabClick still runs for an out-of-range index, but its own bounds check
        // skips it.
        private void handlePageEvent(PageEventViewModel.PageEvent pageEvent) {
            if (pageEvent == null || fragmentAdapter == null) {
                return;
            }
            if (pageEvent.type == 0) {
                int index = pageEvent.position;
                if (index >= 0 && index < fragmentAdapter.getCount()) {
                    contentPager.setCurrentItem(index);
                    // Same three-way choice as the other tab paths. When TabUtils reports both a
                    // hidden position and an empty list, the strip hides and channel 10011
                    // receives the position bundle. Otherwise a strip that is not visible is shown
                    // and rebound with this index selected, and a visible strip just selects the
                    // index.
                    boolean hide = TabUtils.isPositionHidden(tabModels, index);
                    boolean empty = TabUtils.isTabListEmpty(tabModels);
                    if (hide && empty) {
                        tabLayout.setVisibility(View.INVISIBLE);
                        PortalManager.getInstance().post(10011,
                                TabLayoutHelper.createTabBundle(index));
                    } else if (tabLayout.getVisibility() != View.VISIBLE) {
                        tabLayout.setVisibility(View.VISIBLE);
                        tabHelper.bindTabs(tabModels, index);
                    } else {
                        tabHelper.selectTab(index);
                    }
                }
                trackTabClick(index);
            }
        }
    };

    /**
     * On success the data (null treated as empty) replaces tabModels, and a default tab is added
     * if nothing came back. On failure the list becomes the single default tab. Either way
     * position 0 exists before it is tracked.
     */
    private final LiveDataObserver<Result2<List<HomePageTabItemModel>>> tabListObserver = new LiveDataObserver<Result2<List<HomePageTabItemModel>>>() {
        @Override
        public void onDataChanged(@NonNull Result2<List<HomePageTabItemModel>> response) {
            if (response.success) {
                tabModels.clear();
                List<HomePageTabItemModel> items = CollectionUtils.emptyIfNull(response.data);
                tabModels.addAll(items);
                if (tabModels.size() == 0) {
                    tabModels.add(HomePageTabItemModel.createDefaultTab());
                }
            } else {
                tabModels.clear();
                tabModels.add(HomePageTabItemModel.createDefaultTab());
            }
            trackTabClick(0);
            // The fragment adapter is notified so the pager rebuilds its pages. The background
            // pager gets a new adapter so its views are created again from the new list.
            fragmentAdapter.notifyDataSetChanged();
            backgroundPager.setAdapter(new BackgroundPagerAdapter());

            // The strip is bound with position 0 selected unless TabUtils considers the list
            // empty, in which case it stays invisible.
            if (TabUtils.isTabListEmpty(tabModels)) {
                tabLayout.setVisibility(View.INVISIBLE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                tabHelper.bindTabs(tabModels, 0);
            }
        }
    };

    /**
     * After a login completes, the search hint is fetched. If the hint has a jump URL, it is
     * opened through the web route.
     */
    private final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 登录
            ServiceFactory.create(LoginService.class).loginFull(getActivity(), new Callback2() {
                @Override
                public void callback(Object result) {
                    SearchHelper.fetchSearchHint(new ResultCallback<SearchResultModel>() {
                        @Override
                        public void callback(Result2<SearchResultModel> res) {
                            if (res.success && res.data.getJumpUrl() != null) {
                                Activity activity = getActivity();
                                // The hint arrives asynchronously, so navigation is skipped if the
                                // activity is gone or finishing by then.
                                if (null == activity || activity.isFinishing()) {
                                    return;
                                }
                                Router2.from(activity)
                                        .putString("URL", res.data.getJumpUrl())
                                        .go("dj://app/web");
                            }
                        }
                    });
                }
            }, null, null);
        }
    };

    /**
     * Pages are keyed by position over tabModels. getItemPosition returns POSITION_NONE only while
     * notifyDataSetChanged is running, so a tab list change makes the ViewPager drop and recreate
     * every page. At other times the default position handling applies.
     */
    class TabFragmentAdapter extends FragmentStatePagerAdapter {

        private boolean notifying = false;

        private TabFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Creation is delegated to TabUtils, together with the full list and the pager's
            // current item.
            return TabUtils.createFragment(position, tabModels, contentPager.getCurrentItem());
        }

        @Override
        public int getCount() {
            return tabModels.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (notifying) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            // The flag is set around the super call because ViewPager queries getItemPosition
            // synchronously during that call.
            notifying = true;
            super.notifyDataSetChanged();
            notifying = false;
        }
    }

    /**
     * Builds one ImageView per tab. A background image URL takes priority, then a background
     * colour string, then a fixed light grey. Any exception while loading or parsing is printed,
     * and the view is still added.
     */
    class BackgroundPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabModels.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            HomePageTabItemModel tabItem = tabModels.get(position);
            ImageView image = (ImageView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_pager_background, container, false);
            HomePageTabItemModel.Style style = tabItem.getStyle();
            try {
                if (style != null && !TextUtils.isEmpty(style.getTabBackgroundImage())) {
                    String url = ImageUrlUtils.getImageUrl(style.getTabBackgroundImage());
                    ImageLoader.with(image).load(url).into(image);
                } else if (style != null && !TextUtils.isEmpty(style.getTabBackgroundColor())) {
                    image.setBackgroundColor(Color.parseColor(style.getTabBackgroundColor()));
                } else {
                    image.setBackgroundColor(Color.parseColor("#f6f6f6"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The view itself is the page key: isViewFromObject compares by identity and
            // destroyItem removes that same view.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * On selection, visibility is recomputed from the view model for the new position, and the
     * background pager jumps to match without animation.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            boolean visible = pageViewModel.isPageVisible(position);
            applyPageVisibility(visible);
            backgroundPager.setCurrentItem(position, false);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Registered on channel 10010 in onViewCreated and unregistered in onDestroyView. It only
     * adjusts the tab strip and tracking; it does not move contentPager or post to any channel.
     */
    private final ChannelListener portalListener = new ChannelListener() {
        @Override
        public void onReceive(int code, @NonNull Bundle output) {
            int position = TabLayoutHelper.getPositionFromBundle(output);
            boolean hide = TabUtils.isPositionHidden(tabModels, position);
            boolean empty = TabUtils.isTabListEmpty(tabModels);
            if (hide && empty) {
                tabLayout.setVisibility(View.INVISIBLE);
            } else if (tabLayout.getVisibility() != View.VISIBLE) {
                tabLayout.setVisibility(View.VISIBLE);
                tabHelper.bindTabs(tabModels, position);
            } else {
                tabHelper.selectTab(position);
            }
            trackTabClick(position);
        }
    };

    /**
     * Tracks the tap first, then applies the same hidden-and-empty check as the page-event path.
     * In that case it posts the position on channel 10011 before hiding the strip.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            trackTabClick(position);
            boolean hide = TabUtils.isPositionHidden(tabModels, position);
            boolean empty = TabUtils.isTabListEmpty(tabModels);
            if (hide && empty) {
                PortalManager.getInstance().post(10011,
                        TabLayoutHelper.createTabBundle(position));
                tabLayout.setVisibility(View.INVISIBLE);
            } else if (tabLayout.getVisibility() != View.VISIBLE) {
                tabLayout.setVisibility(View.VISIBLE);
                tabHelper.bindTabs(tabModels, position);
            } else {
                tabHelper.selectTab(position);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_new;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registration is paired with the unregister in onDestroyView, so it lasts as long as this
        // view does.
        PortalManager.getInstance().register(10010, portalListener);
    }

    @Override
    protected void initViews(@NonNull View view, @Nullable Bundle bundle) {
        // The title bar is padded down by the status bar height so its content sits below the
        // status bar.
        titleLayout = view.findViewById(R.id.ll_title);
        titleLayout.setPadding(0, StatusBarHelper.getStatusBarHeight(), 0, 0);

        searchButton = view.findViewById(R.id.btnSearch);
        leftIcon = view.findViewById(R.id.ivLeft);
        rightIcon = view.findViewById(R.id.ivRight);
        backgroundPager = view.findViewById(R.id.backgroundViewPager);
        backgroundPager.setPagingEnabled(false);
        // The badge is attached to the right icon, near its top centre, with dp and sp sizes
        // converted to pixels.
        badgeView = BadgeView.with(getSafeContext())
                .bindTo(rightIcon)
                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setMargin(DensityUtils.dpToPx(6f), DensityUtils.dpToPx(4f))
                .setTextSize(DensityUtils.spToPx(10f))
                .setBadgeMargin(DensityUtils.dpToPx(4f))
                .build();
        tabLayout = view.findViewById(R.id.auto_tab_layout);
        // The strip starts invisible and is shown only once tabListObserver or a tab handler binds
        // tabs.
        tabLayout.setVisibility(View.INVISIBLE);
        contentPager = view.findViewById(R.id.viewPager);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentPager.getLayoutParams();
        // Example: with a 72px status bar and 48dp converting to 144px, the content starts 216px
        // from the top, under the title bar.
        params.topMargin = StatusBarHelper.getStatusBarHeight() + DensityUtils.dpToPx(48f);

        FragmentManager fm = getChildFragmentManager();
        // Only the current tab fragment is resumed; neighbouring pages held in memory stay at most
        // started.
        fragmentAdapter = new TabFragmentAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        contentPager.setAdapter(fragmentAdapter);
        // The edited margin params are set back explicitly so the layout applies the new top
        // margin.
        contentPager.setLayoutParams(params);
        contentPager.setPagingEnabled(false);
        // Keeps one page on each side of the current one alive.
        contentPager.setOffscreenPageLimit(1);
        // Links the strip to the pager, which already has its adapter, before the helper takes
        // over tab binding.
        tabLayout.setupWithViewPager(contentPager);
        contentPager.addOnPageChangeListener(pageChangeListener);

        // The helper wraps the strip. Its listener is added after init() so selections made during
        // setup go through the helper's own configuration first.
        tabHelper = new TabLayoutHelper(tabLayout);
        tabHelper.setIndicatorEnabled(false);
        tabHelper.init();
        tabHelper.addTabSelectedListener(tabSelectedListener);

        searchButton.setOnClickListener(v -> onSearchClick());
        leftIcon.setOnClickListener(v -> onCategoryClick());
        rightIcon.setOnClickListener(v -> onCartClick());

        loginTipBar = view.findViewById(R.id.login_tip_bar);
        loginTipBar.findViewById(R.id.btnLogin).setOnClickListener(loginClickListener);
        // The tip bar's visibility is set once here and again on each login or logout callback.
        updateLoginTip();

        // Runs after the views exist, since it may start a login flow right away.
        checkLoginTrigger();
    }

    private void onSearchClick() {
        // Sends a click event tagged "search" before opening search from the host activity.
        EventTracker.create().setPageName("click")
                .addProperty("position", "search").send();
        SearchNavigator.openSearch(getActivity());
    }

    private void onCategoryClick() {
        openCategory();
    }

    private void onCartClick() {
        openCart();
    }

    /**
     * The visible current page uses leftIconUrl; otherwise leftIconFallbackUrl is used. An empty
     * URL in either case shows the bundled dark category icon, and a non-empty one goes through
     * ImageUrlUtils before loading.
     */
    private void updateLeftIcon() {
        if (pageViewModel.isPageVisible(contentPager.getCurrentItem())) {
            if (TextUtils.isEmpty(leftIconUrl)) {
                leftIcon.setImageResource(R.drawable.ic_toolbar_category_dark);
            } else {
                ImageLoader.with(getSafeContext()).load(ImageUrlUtils.getImageUrl(leftIconUrl)).into(leftIcon);
            }
        } else {
            if (TextUtils.isEmpty(leftIconFallbackUrl)) {
                leftIcon.setImageResource(R.drawable.ic_toolbar_category_dark);
            } else {
                ImageLoader.with(getSafeContext()).load(ImageUrlUtils.getImageUrl(leftIconFallbackUrl)).into(leftIcon);
            }
        }
    }

    /**
     * Mirrors updateLeftIcon for the cart icon, with the bundled dark cart icon as the default.
     */
    private void updateRightIcon() {
        if (pageViewModel.isPageVisible(contentPager.getCurrentItem())) {
            if (TextUtils.isEmpty(rightIconUrl)) {
                rightIcon.setImageResource(R.drawable.ic_toolbar_shopcart_dark);
            } else {
                ImageLoader.with(getSafeContext()).load(ImageUrlUtils.getImageUrl(rightIconUrl)).into(rightIcon);
            }
        } else {
            if (TextUtils.isEmpty(rightIconFallbackUrl)) {
                rightIcon.setImageResource(R.drawable.ic_toolbar_shopcart_dark);
            } else {
                ImageLoader.with(getSafeContext()).load(ImageUrlUtils.getImageUrl(rightIconFallbackUrl)).into(rightIcon);
            }
        }
    }

    public void openCategory() {
        // Tracks the category tap, then opens the category route with id 0.
        EventTracker.create().setPageName("click")
                .addProperty("position", "categoryNavigation").send();
        Router.getInstance().toCategory(0L).open(getSafeContext());
    }

    public void openCart() {
        EventTracker.create().setPageName("click")
                .addProperty("position", "shopping_cart").send();
        // The cart opens inside the login callback, so it is reached only once loginFull reports
        // back.
        ServiceFactory.create(LoginService.class).loginFull(getActivity(), new Callback2() {
            @Override
            public void callback(Object result) {
                Router.getInstance().toCart().open(getSafeContext());
            }
        }, null, null);
    }

    /**
     * These two overrides only call super. Keep them if visibility hooks need to be added later.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
    }

    /**
     * Returns false, so the base fragment is told not to keep this page alive.
     */
    @Override
    public boolean keepAliveEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper and the portal listener are view-scoped, so they are released with the view.
        // The view-model and LiveData subscriptions are owned by the fragment itself.
        tabHelper.release();
        PortalManager.getInstance().unregister(10010, portalListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener call in observeData.
        UserManager.getInstance().removeListener(this);
    }

    /**
     * Both icons are redrawn in either state because updateLeftIcon and updateRightIcon choose
     * between primary and fallback URLs from page visibility. When the page is visible, the title
     * bar is transparent over the background pager. Otherwise it uses the cached drawable, or the
     * toolbar colour resource when there is none.
     */
    private void applyPageVisibility(boolean visible) {
        if (visible) {
            backgroundPager.setVisibility(View.VISIBLE);
            updateLeftIcon();
            updateRightIcon();
        } else {
            backgroundPager.setVisibility(View.INVISIBLE);
            updateLeftIcon();
            updateRightIcon();
        }
        if (visible) {
            titleLayout.setBackground(null);
        } else if (backgroundDrawable != null) {
            titleLayout.setBackground(backgroundDrawable);
        } else {
            titleLayout.setBackgroundResource(R.color.commonToolbarColor);
        }
    }

    private void notifyPageState(boolean visible) {
        // Posts the current position and its visibility on channel 10012 as a bundle built by
        // TabLayoutHelper.
        PortalManager.getInstance().post(10012,
                TabLayoutHelper.createPageVisibilityBundle(contentPager.getCurrentItem(), visible));
    }

    @Override
    public void onLogin(AccountChangeEvent info) {
        // On login the popup manager restarts before the tip bar is hidden.
        PopupManager.getInstance().restart();
        updateLoginTip();
    }

    @Override
    public void onLogout(AccountChangeEvent info) {
        // On logout the tip bar is shown again and the popup manager is reset.
        updateLoginTip();
        PopupManager.getInstance().reset();
    }

    /**
     * track tab
     */
    private void trackTabClick(int position) {
        // Guards against positions such as -1 or ones past the end. Entries and data can also be
        // null, and the method returns quietly for each of these cases.
        if (position < 0 || position >= tabModels.size()) {
            return;
        }
        HomePageTabItemModel tabItemModel = tabModels.get(position);
        if (tabItemModel == null) {
            return;
        }
        HomePageTabItemModel.Data data = tabItemModel.getData();
        if (data == null) {
            return;
        }
        // Example: a tab whose page title is "Art" is tracked with position "tab_Art".
        EventTracker.create().setPageName("click")
                .addProperty("position", "tab_" + data.getPageTitle()).send();
    }

    /**
     * 更新登录提示栏
     */
    private void updateLoginTip() {
        // Login state is read from UserSession each time, not cached.
        if (UserSession.INSTANCE.isLoggedIn()) {
            loginTipBar.setVisibility(View.GONE);
        } else {
            loginTipBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按设备标识末位字符分组，未登录的 B 组直接拉起登录
     */
    private void checkLoginTrigger() {
        // Only runs when the feature flag is on. The device id's last character picks the group.
        if (FeatureConfig.getInstance(getSafeContext()).isLoginTriggerEnabled()) {
            String deviceId = DeviceUtils.getDeviceId(getContext());
            // A null or empty id returns early, which also keeps substring from being called on an
            // empty string.
            if (deviceId == null || deviceId.length() < 1) {
                return;
            }
            String tail = deviceId.substring(deviceId.length() - 1);
            // login_B
            if (!UserSession.INSTANCE.isLoggedIn() && !tail.matches("[02468A-Ma-m]")) {
                ServiceFactory.create(LoginService.class).loginFull(getActivity(), null, null, null);
                EventTracker.create().setPageName("trigger").addProperty("event", "login_B").send();
            } else {
                // login_A
                EventTracker.create().setPageName("trigger").addProperty("event", "login_A").send();
            }
        }
    }
}
