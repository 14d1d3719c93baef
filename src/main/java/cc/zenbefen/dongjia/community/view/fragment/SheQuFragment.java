/*
 * Hosts the community home screen: a ViewPager of child pages fed by SheQuPagerAdapter with a
 * TabLayout built from it, opening on tab 1. A red-dot LiveData toggles a badge on the first tab,
 * and a portal channel listener registered under message id 10018 can switch pages from elsewhere
 * in the app; it is unregistered when the view is destroyed. The header offers user search, the
 * signed-in user's own page behind a login check, and a publish dialog whose content is fetched
 * from CommunityService first. Tracking reports this page as "shequ" with the current tab index.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.track.TrackParam;
import cc.zenbefen.dongjia.base.track.Tracker;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.basenew.BaseFragmentV2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.util.ActivityUtils;
import cc.zenbefen.dongjia.community.view.adapter.SheQuPagerAdapter;
import cc.zenbefen.dongjia.community.widget.CommunityPublishDialog;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.socket.CommunityRedDotManager;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.CommunityService;
import cc.zenbefen.dongjia.widgets.TabLayoutUtils;

import com.google.android.material.tabs.TabLayout;

public class SheQuFragment extends BaseFragmentV2 implements TrackNode {

    public static final int DEFAULT_TAB = 1;

    private static final int FIRST_TAB = 0;
    private static final int SECOND_TAB = 1;

    private SheQuPagerAdapter pagerAdapter;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View topView;
    private ImageView publishView;
    private ImageView avatarView;
    private View searchView;


    /**
     * Uses viewPager and pagerAdapter, which are assigned in onViewCreated.
     */
    private final ChannelListener pageSwitchReceiver = new ChannelListener() {
        @Override
        public void onReceive(int messageId, Bundle bundle) {

            int tabIndex = bundle.getInt("tabId", 0);

            // Only messages whose tabId is 2 switch pages; a missing tabId reads as 0 and is
            // ignored.
            if (tabIndex == 2) {
                int pageId = bundle.getInt("pageId", 0);
                // An out-of-range page falls back to the first page; with 2 pages, pageId 2 gives
                // 3 > 2 and becomes 0, while pageId 1 is kept.
                if (pageId + 1 > pagerAdapter.getCount()) {
                    pageId = 0;
                }

                viewPager.setCurrentItem(pageId);


            }

        }
    };

    @Override
    public ITrackNode parentTrackNode() {
        // Returning null leaves this node with no parent in the tracking tree.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void observeSocketState(ViewModelProvider viewModelProvider) {
        // Observed with the fragment as lifecycle owner; true shows the badge on the first tab and
        // false hides it.
        CommunityRedDotManager.getInstance().spotRedDot.observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(@NonNull Boolean spotRedDot) {
                if (spotRedDot) {
                    setTabSelected(FIRST_TAB, true);
                } else {
                    setTabSelected(FIRST_TAB, false);
                }
            }
        });
        // Paired with the unregister in onDestroyView, which uses the same id and listener
        // instance.
        PortalManager.getInstance().register(10018, pageSwitchReceiver);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        searchView = v.findViewById(R.id.layoutSearch);
        publishView = v.findViewById(R.id.ivPublish);
        avatarView = v.findViewById(R.id.ivAvatar);
        viewPager = v.findViewById(R.id.viewPager);
        tabLayout = v.findViewById(R.id.tabLayout);
        topView = v.findViewById(R.id.topView);

        // Child pages are managed by the child fragment manager, so they belong to this fragment
        // rather than to the activity.
        pagerAdapter = new SheQuPagerAdapter(getChildFragmentManager(), requireActivity(), this);

        viewPager.setAdapter(pagerAdapter);

        // Tabs are created from the pager adapter, so tab count and titles follow the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Set before the page-change listener is added, so that listener gets no callback for the
        // initial page.
        viewPager.setCurrentItem(DEFAULT_TAB);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        searchView.setOnClickListener(this::onSearchClick);
        avatarView.setOnClickListener(this::onAvatarClick);
        publishView.setOnClickListener(this::onPublishClick);
    }


    private static void openUserSearch(Activity activity) {
        Router2.from(activity).go("dj://app/search/users");
    }

    private void onSearchClick(View v) {
        EventTracker.create().setPageName("click").addProperty("position", "user_search").send();
        // The opener is static and takes an Activity, and is handed to ActivityUtils.runIfAlive
        // along with this fragment.
        ActivityUtils.runIfAlive(this, SheQuFragment::openUserSearch);
    }

    private static void checkLoginThenOpenMyPage(Activity activity) {
        // The my-page click is tracked inside openMyPage, so it is sent only when the login guard
        // runs the action.
        LoginGuard.create(activity).requireLogin(() -> openMyPage(activity));
    }

    private static void openMyPage(Activity activity) {
        EventTracker.create().setPageName("click").addProperty("position", "my_user_page").send();
        // The uid is read when the action runs, after any login the guard required.
        Router.getInstance().userPage(UserSession.INSTANCE.getUserInfo().getUid()).from(activity);
    }

    private void onAvatarClick(View v) {
        ActivityUtils.runIfAlive(this, SheQuFragment::checkLoginThenOpenMyPage);
    }

    private void onPublishClick(View v) {
        // Returns before tracking when the fragment has no activity, since the login guard needs
        // one.
        if (getActivity() == null) {
            return;
        }

        EventTracker.create().setPageName("click").addProperty("position", "publish").send();
        LoginGuard.create(getActivity()).requireLogin(this::requestPublishInfo);
    }

    private void requestPublishInfo() {
        // A loading dialog covers the request; both the success and failure callbacks dismiss it
        // before showing the publish dialog.
        LoadingDialog.show3(getActivity());
        ServiceFactory.create(CommunityService.class).getPublishDialogInfo(this::onPublishInfoLoaded, this::onPublishInfoFailed);
    }

    private void onPublishInfoLoaded(Bundle result) {
        LoadingDialog.dismiss();
        // Missing keys default to null text and canPublish false, the same values the failure path
        // passes.
        showCommunityPublishDialog(result.getString("publishInfoContent", null), result.getBoolean("publishInfoCanPublishArticle", false));
    }

    private void onPublishInfoFailed(Bundle result) {
        LoadingDialog.dismiss();
        showCommunityPublishDialog((String) null, false);
    }

    /**
     * 设置指定的 Tab 的字体
     *
     * @param tab  tab
     * @param bold 是否粗体
     */
    public static void setTabTextBold(TabLayout.Tab tab, boolean bold) {
        // Tabs without text are left unchanged.
        if (tab.getText() == null) {
            return;
        }
        String tabText = tab.getText().toString();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(tabText);

        // Bold gives a bold 18 dp span over the whole text, non-bold a normal 16 dp span; the true
        // flag makes AbsoluteSizeSpan read the size in dp.
        int style = Typeface.BOLD;
        if (!bold) {
            style = Typeface.NORMAL;
        }
        spannableStringBuilder.setSpan(new StyleSpan(style), 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Sets the size of the text (in dp)
        int size = 18;
        if (!bold) {
            size = 16;
        }
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(size, true), 0, tabText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tab.setText(spannableStringBuilder);
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.trackPageView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_fragment_shequ_home, container, false);
    }

    /**
     * Out-of-range positions and null tabs are ignored; otherwise this shows or hides the tab's
     * badge, not its selection.
     */
    private void setTabSelected(int pos, boolean enable) {
        if (pos < 0 || pos >= tabLayout.getTabCount()) { // 预防
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        if (tab == null) return;
        TabLayoutUtils.setBadgeVisible(tab, enable);
    }

    private void showCommunityPublishDialog(@Nullable String text, boolean canPublish) {
        CommunityPublishDialog dialog = CommunityPublishDialog.newInstance(text, canPublish);

        // The dialog class's simple name is used as the fragment tag.
        FragmentUtils.showDialog(getChildFragmentManager(), dialog, CommunityPublishDialog.class.getSimpleName());
    }

    @Override
    public String pageHash() {
        return Tracker.getFragmentPageHash(this);
    }

    @Override
    public TrackParam getTrackParameter() {
        TrackParam param = new TrackParam("shequ");
        // The tab index is added only once viewPager exists, so tracking that runs before
        // onViewCreated reports just the page name.
        if (viewPager != null) {
            param.putParam("tab", viewPager.getCurrentItem());
        }
        return param;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the channel no longer calls into a receiver that touches the destroyed views.
        PortalManager.getInstance().unregister(10018, pageSwitchReceiver);
    }
}
