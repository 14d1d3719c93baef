/*
 * Hosts the app's bottom tabs (home, auction, shequ, message, account), each backed by one
 * fragment that switchTab adds once under a tag built from its menu id and afterwards only hides
 * or shows, capping lifecycles so only the visible one is resumed. User taps go through
 * onTabSelected, which gates the message and account tabs behind login, while selectTab drives the
 * same path from code by index and marks the change as not a user tap. Skin and view model
 * LiveData feed the badges, icons, text colors and status bar style. PortalManager channels carry
 * login, logout, skin preview and live-start events in, and reselect and jump notices out.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.annotation.TrackOptions;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseActivityV2;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.community.view.fragment.SheQuFragment;
import cc.zenbefen.dongjia.homepage.living.LivePopAdDialogViewModel;
import cc.zenbefen.dongjia.homepage.util.GrayUtils;
import cc.zenbefen.dongjia.homepage.view.fragment.HomePageAuctionFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.HomepageFragmentNew;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.socket.RedDotManager;
import cc.zenbefen.dongjia.lib.util.ComponentInfo;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.message.viewmodel.UnreadCountViewModel;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.utils.NewCustomerManager;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount;
import cc.zenbefen.dongjia.skin.datamodel.BadgeBean;
import cc.zenbefen.dongjia.skin.manager.SkinManager;
import cc.zenbefen.dongjia.tips.TipsManager;
import cc.zenbefen.dongjia.ui.activity.viewmodel.MainViewModel;
import cc.zenbefen.dongjia.ui.fragment.MessageFragment;
import cc.zenbefen.dongjia.uitoy.BadgeView;
import cc.zenbefen.dongjia.uitoy.widget.CropImageView;
import cc.zenbefen.dongjia.user.view.fragment.UserCenterFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.tencent.mmkv.MMKV;

@TrackOptions(enabled = false)
@Route(path = "dj://app/main/index")
@ComponentInfo(title = "/app/path/main")
public class MainActivity extends BaseActivityV2 implements TrackNode, ChannelListener {
    /**
     * Intent key under which onNewIntent stores the page index read from INTENT_KEY_TO_TAB_PAGE,
     * for code that later reads the activity's intent.
     */
    public static final String INTENT_KEY_SUB_TAB_INDEX = "subTabIndex";
    /**
     * Holds a tab index in selectTab's numbering, 0 to 4, not a menu item id.
     */
    public static final String INTENT_KEY_TO_TAB = "tabId";
    public static final String INTENT_KEY_TO_TAB_PAGE = "pageId";
    /**
     * Bundle key for the selected menu item id, written in onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String KEY_CURRENT_SELECT_TAB = "key_current_select_tab";
    // 主页是否存活：older screens open it on leaving when it is not running
    public static boolean isRunning;
    /**
     * Older sign-in: whether it was opened from the main screen (then it only closes when done).
     */
    public static boolean fromMain;
    /**
     * Older message page: the unread total its items take their counts off when opened.
     */
    public static int mCount;
    /**
     * Older home page: set when the home feed has news, so the page reloads when shown again;
     * cleared with the home badge.
     */
    private boolean isNew;

    public boolean getIsNew() {
        return isNew;
    }

    public void dismissHomeBadge() {
        isNew = false;
    }

    private BottomNavigationView bottomNavigationView;
    private CropImageView bottomImageView;
    private BadgeView shequBadge;
    private BadgeView messageBadge;
    private BadgeView accountBadge;
    /**
     * Index of the shown tab in selectTab's numbering, set by switchTab; it is posted on reselect
     * and reselected after the login flow.
     */
    private int currentTabIndex;
    /**
     * Fragment now shown; switchTab hides it and caps it at STARTED before showing the next one.
     */
    private Fragment currentFragment;
    /**
     * Time in ms of the back press that last showed the exit toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Status bar style taken from the skin; reapplied on every tab change except account, which
     * always uses false.
     */
    private boolean lightStatusBar = true;
    private SparseArray<Fragment.SavedState> savedFragmentStates = new SparseArray<>();
    private LivePopAdDialogViewModel homepageViewModel;
    private MainViewModel mainViewModel;
    /**
     * True for a user tap, false while selectTab changes the tab from code; sent with reselect
     * events.
     */
    private Boolean clickNavigate = true;

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Needs bottomNavigationView, which initViews assigns, to be non-null once super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        isRunning = true;
        if (null != savedInstanceState) {
            // Restores by the saved menu item id, defaulting to home; setting the item runs the
            // selection listener, so the first fragment is added here.
            bottomNavigationView.setSelectedItemId(savedInstanceState.getInt(KEY_CURRENT_SELECT_TAB, R.id.action_page_home));
        } else {
            bottomNavigationView.setSelectedItemId(R.id.action_page_home);
        }
    }

    @Override
    protected void setupViewModels(ViewModelProvider provider) {
        homepageViewModel = provider.get(LivePopAdDialogViewModel.class);
        mainViewModel = provider.get(MainViewModel.class);
        CartBadgeCount.refresh();
        NewCustomerManager.getInstance().refresh();
        TipsManager.init();
        // 10000: logout, 10001: login
        PortalManager.getInstance().register(10000,this);
        PortalManager.getInstance().register(10001,this);
        ServiceFactory.create(UserService.class).requestUserPackageInfo();
        UnreadCountViewModel unreadCountViewModel = provider.get(UnreadCountViewModel.class);
        // Unread total drives the text badge: 0 or less hides it, 1 to 99 show the number,
        // anything larger shows an ellipsis, so 42 shows "42" and 150 shows "...".
        unreadCountViewModel.totalUnreadCount.observe(this, new NonNullObserver<Long>() {
            @Override
            public void onValue(Long value) {
                if (value <= 0) {
                    messageBadge.hide();
                } else {
                    String badgeText = value > 99 ? "..." : String.valueOf(value);
                    messageBadge.setBadgeText(badgeText).show();
                }
            }
        });

        // Account badge shows for a red dot; without one it still shows for a logged-in user until
        // switchTab stores the medal wall flag as read.
        RedDotManager.getInstance().hasRedDot.observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                // Flag is read on every emission, so a visit to the account tab takes effect on
                // the next update.
                boolean hasReadWallRead = MMKV.mmkvWithID("medal_wall_mine").getBoolean("medal_wall", false);
                if (value) {
                    accountBadge.show();
                } else {
                    accountBadge.hide();
                    if (!hasReadWallRead && UserSession.INSTANCE.isLoggedIn()) {
                        accountBadge.show();
                    }
                }
            }
        });
        SkinManager skinManager = SkinManager.getInstance();
        skinManager.getStatusBarIsLightLiveData().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                // Skin value is inverted before use, and the stored result is what later tab
                // switches reapply.
                lightStatusBar = !value;
                StatusBarUtils.setLightStatusBar(getWindow(), lightStatusBar);
            }
        });
        // Icon setters ignore null and keep the current menu icon; the badge, background and text
        // observers instead fall back to defaults on null.
        skinManager.getBottomHomeIconLiveData().observe(this, it -> setHomeIcon(it));
        skinManager.getBottomSheQuIconLiveData().observe(this, it -> setShequIcon(it));
        skinManager.getBottomAuctionIconLiveData().observe(this, it -> setAuctionIcon(it));
        skinManager.getBottomMessageIconLiveData().observe(this, it -> setMessageIcon(it));
        skinManager.getBottomMineIconLiveData().observe(this, (it) -> setAccountIcon(it));
        skinManager.getBottomBadgeLiveData().observe(this, (it) -> applyBadgeColors(it));
        skinManager.getBottomBackgroundLiveData().observe(this, it -> setBottomImage(it));
        skinManager.getBottomTextLiveData().observe(this, it -> setBottomTextColor(it));
        // 10004: skin change
        PortalManager.getInstance().register(10004,this);
        // Channels 10004 and 10020 are registered around this refresh; all four channels are
        // unregistered in onDestroy.
        mainViewModel.refresh();
        // 10020: living start
        PortalManager.getInstance().register(10020,this);
    }

    private void setHomeIcon(Drawable it) {
        if (it != null) {
            bottomNavigationView.getMenu().findItem(R.id.action_page_home).setIcon(it);
        }
    }

    private void setShequIcon(Drawable it) {
        if (it != null) {
            bottomNavigationView.getMenu().findItem(R.id.action_page_shequ).setIcon(it);
        }
    }

    private void setAuctionIcon(Drawable it) {
        if (it != null) {
            bottomNavigationView.getMenu().findItem(R.id.action_page_auction).setIcon(it);
        }
    }

    private void setMessageIcon(Drawable it) {
        if (it != null) {
            bottomNavigationView.getMenu().findItem(R.id.action_page_message).setIcon(it);
        }
    }

    private void setAccountIcon(Drawable it) {
        if (it != null) {
            bottomNavigationView.getMenu().findItem(R.id.action_page_account).setIcon(it);
        }
    }

    private void applyBadgeColors(BadgeBean it) {
        // Defaults hold when the skin bean is null or a field is empty; a non-empty value must
        // parse with Color.parseColor, which throws on a bad string.
        int badgeTextColor = Color.parseColor("#FFFFFF");
        int badgeBackgroundColor = Color.parseColor("#F24646");
        if (it != null) {
            if (!TextUtils.isEmpty(it.getBadgeTextColor())) {
                badgeTextColor = Color.parseColor(it.getBadgeTextColor());
            }
            if (!TextUtils.isEmpty(it.getBadgeBackgroundColor())) {
                badgeBackgroundColor = Color.parseColor(it.getBadgeBackgroundColor());
            }
        }
        // Message badge takes both colors, shequ only the background, and the account badge's
        // drawable is tinted with the background color.
        messageBadge.setBadgeTextColor(badgeTextColor).refresh();
        messageBadge.setBadgeBackgroundColor(badgeBackgroundColor).refresh();
        shequBadge.setBadgeBackgroundColor(badgeBackgroundColor).refresh();
        DrawableCompat.setTint(accountBadge.getBadgeBackground(), badgeBackgroundColor);
    }

    private void setBottomImage(Drawable it) {
        // Null drawable clears the image and leaves a plain white background in its place.
        bottomImageView.setImageDrawable(it);
        if (it == null) {
            bottomImageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void setBottomTextColor(ColorStateList it) {
        if (it != null) {
            bottomNavigationView.setItemTextColor(it);
        } else {
            // Without a skin value, item text uses the selector resource.
            ColorStateList bottomColor = ContextCompat.getColorStateList(this, R.color.selector_bottom_text_color);
            bottomNavigationView.setItemTextColor(bottomColor);
        }
    }

    @Override
    protected void initViews() {
        // Status bar is made transparent and styled before the layout is set, with the default
        // light style until the skin observer reports.
        StatusBarUtils.setTransparentStatusBar(getWindow());
        StatusBarUtils.setLightStatusBar(getWindow(), lightStatusBar);
        setContentView(R.layout.activity_main);
        bottomNavigationView = findViewById(R.id.bottomNavigation);
        // Clearing the tint list lets skin icons keep their own colors instead of being tinted by
        // state.
        bottomNavigationView.setItemIconTintList(null);
        bottomImageView = findViewById(R.id.ivBottom);
        // Must follow findViewById: it sets the selection listener and attaches badges to the menu
        // item views.
        initBadges();

        GrayUtils.applyGrayIfBlackMode(bottomNavigationView);
    }

    protected void initBadges() {
        final MainActivity activity = this;
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return activity.onTabSelected(item);
            }
        });

        // Three badge kinds: a dot on shequ, a text badge for the unread count on message, and a
        // drawable on account, each at top center with dp offsets.
        shequBadge = BadgeView.newDotBadge(this)
                .setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setGravityOffset(DensityUtils.dp2px(12F), DensityUtils.dp2px(8F))
                .setBadgePadding(DensityUtils.dp2px(3F))
                .attachTo(bottomNavigationView.findViewById(R.id.action_page_shequ));
        messageBadge = BadgeView.newTextBadge(this)
                .setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setGravityOffset(DensityUtils.dp2px(10F), DensityUtils.dp2px(4F))
                .setBadgeTextSize(DensityUtils.sp2px(10F))
                .setBadgePadding(DensityUtils.dp2px(4F))
                .attachTo(bottomNavigationView.findViewById(R.id.action_page_message));

        // Drawable here is later tinted by applyBadgeColors.
        Drawable badgeDrawable = ContextCompat.getDrawable(this, R.drawable.ic_tab_hint);
        accountBadge = BadgeView.newDrawableBadge(this)
                .setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                .setGravityOffset(DensityUtils.dp2px(8F))
                .attachTo(bottomNavigationView.findViewById(R.id.action_page_account))
                .setBadgeBackground(badgeDrawable);
    }

    private boolean onTabSelected(@NonNull MenuItem item) {
        final int tabId = item.getItemId();
        // Any tab other than home tells the home view model the user left it.
        if (tabId != R.id.action_page_home) {
            homepageViewModel.setLeftHomeTab(true);
        }
        // No reselect listener is set, so a tap on the current tab also arrives here; a matching
        // id is a reselect, posted with clickNavigate as it was before this call sets it to true.
        if (bottomNavigationView.getSelectedItemId() == tabId) {
            sendTabIndexEvent();
        }
        clickNavigate = true;
        if (tabId != R.id.action_page_account) {
            // Account tab forces the status bar style to false; other tabs restore the skin's
            // choice.
            StatusBarUtils.setLightStatusBar(getWindow(), lightStatusBar);
        } else {
            StatusBarUtils.setLightStatusBar(getWindow(), false);
        }
        // Message and account need a login: without one the login flow starts and false is
        // returned so the bar keeps its selection; when the flow calls back, selectTab reselects
        // currentTabIndex, the tab shown before.
        if (tabId == R.id.action_page_message || tabId == R.id.action_page_account) {
            if (!UserSession.INSTANCE.isLoggedIn()) {
                ServiceFactory.create(LoginService.class).loginFull(this, new Callback2() {
                    @Override
                    public void callback(Object data) {
                        handleLoginResult((Bundle) data);
                    }

                    public void handleLoginResult(Bundle data) {
                        selectTab(currentTabIndex);
                    }
                }, null, null);
                return false;
            }
        }
        // Returning true lets the bar mark the item selected after the fragment switch.
        switchTab(tabId);
        return true;
    }

    /**
     * Looks up a fragment by tag and creates one through the factory only when none is found; a
     * new one is not added to any transaction.
     */
    private Fragment findOrCreateFragment(Class<? extends Fragment> fragmentClass, String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        return fragment != null ? fragment : createFragment(fragmentClass, fragmentManager);
    }

    private Fragment createFragment(Class<? extends Fragment> fragmentClass, FragmentManager fragmentManager) {
        // Goes through the manager's FragmentFactory, so a factory set on the manager is used.
        return fragmentManager.getFragmentFactory().instantiate(getClassLoader(), fragmentClass.getName());
    }

    private String buildFragmentTag(Class<? extends Fragment> fragmentClass, long id) {
        // Joins id and simple class name; for id 7 and SheQuFragment the tag is "7_SheQuFragment".
        return id + "_" + fragmentClass.getSimpleName();
    }

    private void sendTabIndexEvent() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", currentTabIndex);
        bundle.putBoolean("bottomClickNavigate", clickNavigate);
        PortalManager.getInstance().post(10008,bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // If saving throws, the bundle is cleared so nothing partial is kept.
            super.onSaveInstanceState(outState);
            if (bottomNavigationView != null) {
                // Saves the menu item id, not the index, matching how onCreate restores it.
                outState.putInt(KEY_CURRENT_SELECT_TAB, bottomNavigationView.getSelectedItemId());
            }
        } catch (Exception error) {
            outState.clear();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Jump requests carry a tab index for selectTab plus a page index; each defaults to 0 when
        // missing.
        if (intent.hasExtra(INTENT_KEY_TO_TAB)) {
            int tabId = intent.getIntExtra(INTENT_KEY_TO_TAB, 0);
            int pageId = intent.getIntExtra(INTENT_KEY_TO_TAB_PAGE, 0);
            // Page index is copied onto the intent that setIntent just made current.
            intent.putExtra(INTENT_KEY_SUB_TAB_INDEX, pageId);
            Bundle data = new Bundle();
            data.putInt(INTENT_KEY_TO_TAB, tabId);
            data.putInt(INTENT_KEY_TO_TAB_PAGE, pageId);
            selectTab(tabId);
            // Posted on 10018 after selectTab has run.
            PortalManager.getInstance().post(10018,data);
            // Removing the jump extras keeps a later read of getIntent from repeating the jump.
            intent.removeExtra(INTENT_KEY_TO_TAB);
            intent.removeExtra(INTENT_KEY_TO_TAB_PAGE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        homepageViewModel.onPageStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        homepageViewModel.onPageStop();
        // Failures while dismissing tips are ignored so stopping goes on.
        try {
            TipsManager.getInstance().dismissAll();
        } catch (Exception ignored) { }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before the unregister calls, so it is false even if they throw.
        isRunning = false;
        try {
            PortalManager.getInstance().unregister(10004,this);
            PortalManager.getInstance().unregister(10000,this);
            PortalManager.getInstance().unregister(10001,this);
            PortalManager.getInstance().unregister(10020,this);
            TipsManager.getInstance().clearAll();
        } catch (Exception ignored) { }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit: a press at 10000 shows the toast, one at 11500
            // (1500 ms later) finishes, but one at 12500 would show the toast again and restart
            // the window.
            long current = System.currentTimeMillis();
            if (current - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = current;
            } else {
                finish();
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Login refreshes package info and the main view model without changing tabs.
     */
    public void onLogin() {
        ServiceFactory.create(UserService.class).requestUserPackageInfo();
        mainViewModel.refresh();
    }

    public void onLogout() {
        // Logout returns to home, index 0, before refreshing the same data as login.
        selectTab(0);
        ServiceFactory.create(UserService.class).requestUserPackageInfo();
        mainViewModel.refresh();
    }

    private void selectTab(int targetIndex) {
        // Cleared before selecting so the listener callback and any reselect event see a change
        // from code; note 1 is auction and 2 is shequ, and indices outside 0 to 4 change nothing.
        clickNavigate = false;
        if (targetIndex == 0) {
            bottomNavigationView.setSelectedItemId(R.id.action_page_home);
        } else if (targetIndex == 2) {
            bottomNavigationView.setSelectedItemId(R.id.action_page_shequ);
        } else if (targetIndex == 1) {
            bottomNavigationView.setSelectedItemId(R.id.action_page_auction);
        } else if (targetIndex == 3) {
            bottomNavigationView.setSelectedItemId(R.id.action_page_message);
        } else if (targetIndex == 4) {
            bottomNavigationView.setSelectedItemId(R.id.action_page_account);
        }
    }

    private void switchTab(int targetTabId) {
        // The same numbering as selectTab, which reselects this index after login and on restore.
        if (targetTabId == R.id.action_page_shequ) {
            currentTabIndex = 2;
            EventTracker.create().setPageName("click").addProperty("position", "index_shequ").send();
        } else if (targetTabId == R.id.action_page_auction) {
            currentTabIndex = 1;
            EventTracker.create().setPageName("click").addProperty("position", "index_auction").send();
        } else if (targetTabId == R.id.action_page_message) {
            currentTabIndex = 3;
            EventTracker.create().setPageName("click").addProperty("position", "index_msg").send();
        } else if (targetTabId == R.id.action_page_account) {
            currentTabIndex = 4;
            EventTracker.create().setPageName("click").addProperty("position", "index_me").send();
            // Visiting account hides its badge and stores the medal wall flag that the red dot
            // observer checks.
            accountBadge.hide();
            MMKV mmkv = MMKV.mmkvWithID("medal_wall_mine");
            if (null != mmkv) {
                mmkv.putBoolean("medal_wall", true).commit();
            }
        } else {
            // Home and any unknown id land here as index 0.
            currentTabIndex = 0;
            EventTracker.create().setPageName("click").addProperty("position", "index_index").send();
        }

        Class<? extends Fragment> targetClass = fragmentClassForTab(targetTabId);
        // Tag is keyed by menu id, so each tab finds its own fragment again after it was hidden or
        // the activity recreated.
        String target = buildFragmentTag(targetClass, targetTabId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            // Hidden fragment is capped at STARTED, so it pauses but stays alive.
            transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);
            transaction.hide(currentFragment);
        }
        Fragment targetFragment = fragmentManager.findFragmentByTag(target);
        // Each tab's fragment is added once and afterwards only shown and hidden.
        if (targetFragment == null) {
            targetFragment = createFragment(targetClass, fragmentManager);
            transaction.add(R.id.fragmentContainer, targetFragment, target);
        } else {
            transaction.show(targetFragment);
        }
        // Only the target may reach RESUMED.
        transaction.setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED);
        currentFragment = targetFragment;
        // Commits at once so currentFragment matches the manager; allowing state loss means no
        // exception when this runs after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss();
    }

    private Class<? extends Fragment> fragmentClassForTab(int targetTabId) {
        // Home and unknown ids both map to HomepageFragmentNew through defaultFragmentClass.
        if (targetTabId == R.id.action_page_home) {
            return defaultFragmentClass();
        }
        if (targetTabId == R.id.action_page_shequ) {
            return SheQuFragment.class;
        }
        if (targetTabId == R.id.action_page_auction) {
            return HomePageAuctionFragment.class;
        }
        if (targetTabId == R.id.action_page_message) {
            return MessageFragment.class;
        }
        if (targetTabId == R.id.action_page_account) {
            return UserCenterFragment.class;
        }
        return defaultFragmentClass();
    }

    private Class<? extends Fragment> defaultFragmentClass() {
        return HomepageFragmentNew.class;
    }

    @Override
    public void onReceive(int id, Bundle bundle) {
        // Live start shows the pop-up ad only while home is selected and the current fragment has
        // a view.
        if(id == 10020){
            if(bottomNavigationView.getSelectedItemId() == R.id.action_page_home){
                if(null != currentFragment && currentFragment.getView() != null){
                    homepageViewModel.showLivePopAd(this,this);
                }
            }
        }else if(id == 10001){
            onLogin();
        }else if(id == 10000){
            onLogout();
        }else if(id == 10004){
            // Skin change carries a checkId; a missing or empty one is ignored, otherwise that
            // skin is previewed.
            String checkId = bundle.getString("checkId",null);
            if(!TextUtils.isEmpty(checkId)){
                SkinManager.getInstance().previewSkin(checkId);
            }
        }
    }

    /**
     * Loads the class through FragmentFactory.loadFragmentClass, which throws if it can't be
     * loaded, before the default instantiation.
     */
    class PreloadingFragmentFactory extends FragmentFactory {

        @NonNull
        @Override
        public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
            loadFragmentClass(classLoader, className);
            return super.instantiate(classLoader, className);
        }
    }

    @Override
    public String pageHash() {
        return Tracker.getPageHash((Activity) this);
    }

    @Override
    public TrackParam getTrackParameter() {
        return new TrackParam("main");
    }

    @Override
    public ITrackNode parentTrackNode() {
        // No parent node, so with the fixed "main" parameter this page is a root for tracking.
        return null;
    }

}
