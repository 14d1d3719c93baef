/*
 * Shows the user's medals in two tabs, each a UserMedalFragment page in a ViewPager, with a count
 * line and a rules link above. Tab taps move the pager, page changes select the matching tab, and
 * scrolling drives the line indicator, which is laid out again whenever the tab strip's width
 * changes. Both page fragments get the same MedalCountListener and report counts through it, which
 * rewrites the count text. Each onResume sets the tracker page id and sends a page-view event.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.uitoy.widget.indicator.LinePagerIndicator;
import cc.zenbefen.dongjia.uitoy.widget.indicator.ListenerTabLayout;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.view.fragment.UserMedalFragment;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 勋章列表
 */
@Route(path = "dj://app/user/medal/type")
public class UserMedalActivity extends BaseActivity {

    private TextView titleView;
    private TextView medalCountView;
    private ConstraintLayout viewPagerLayout;
    private FrameLayout tabContainer;
    private ListenerTabLayout tabLayout;
    private LinePagerIndicator indicator;
    private ViewPager viewPager;
    private MedalPagerAdapter adapter;

    /**
     * Both pages share this listener, so the text shows the count from whichever page reported
     * last. For example, a count of 5 gives 已获得5枚勋章.
     */
    private final MedalCountListener medalCountListener = new MedalCountListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onCountChanged(int count) {
            medalCountView.setText("已获得" + count + "枚勋章");
        }
    };

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Forwards the scroll offsets so the indicator line follows the swipe.
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Guards the lookup so a page without a matching tab selects nothing.
            if (position < tabLayout.getTabCount()) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    // Selecting the tab calls onTabSelected, whose setCurrentItem targets the page
                    // already current, so the two listeners do not loop.
                    tab.select();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private final ListenerTabLayout.OnSizeChangedListener sizeChangedListener = new ListenerTabLayout.OnSizeChangedListener() {
        @Override
        public void onSizeChanged2(int width, int height) {
            // Lays out the indicator again from the tab strip's new width.
            indicator.layoutTabs(2, width);
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.user_medal_list);
        titleView = findViewById(R.id.tv_title);

        medalCountView = findViewById(R.id.tv_medal_count);
        viewPagerLayout = findViewById(R.id.cl_view_pager);

        findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.getInstance().build(WebUrls.getBaseMemberUrl()).navigate(UserMedalActivity.this);
            }
        });

        tabContainer = findViewById(R.id.fl_tab);
        tabLayout = findViewById(R.id.tab_layout);
        indicator = findViewById(R.id.line_indicator);
        viewPager = findViewById(R.id.view_pager);

        indicator.setLineWidth(DensityUtils.dp2px(34f));
        indicator.setRoundRadius(DensityUtils.dp2px(2.75f));
        indicator.setPaintColor(Color.parseColor("#B4893D"));

        tabLayout.setOnSizeChanged(sizeChangedListener);
        TabLayout.Tab normalLevel = tabLayout.newTab();
        normalLevel.setText("普通勋章");
        TabLayout.Tab growLevel = tabLayout.newTab();
        growLevel.setText("成长勋章");
        // Tab order must match the adapter's pages: position 0 is the 普通勋章 tab and position 1 the
        // 成长勋章 tab.
        tabLayout.addTab(normalLevel);
        tabLayout.addTab(growLevel);

        adapter = new MedalPagerAdapter(getSupportFragmentManager());
        // Set before the adapter is attached, so getItem already has the listener when the pages
        // are first built.
        adapter.setListener(medalCountListener);
        viewPager.setAdapter(adapter);

        // Pager-to-tab and tab-to-pager syncing are both wired here.
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        findViewById(R.id.btn_left).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        // Reports the click to VdsAgent before the activity finishes.
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the rules page sends another page-view event
        // under this page id.
        EventTracker.setPageId("medal_wall");
        EventTracker.create().setPageName("view").send();
    }

    public interface MedalCountListener {
        public void onCountChanged(int count);
    }

    /**
     * Static nested class; the only link back to the activity is the listener handed in through
     * setListener.
     */
    private static class MedalPagerAdapter extends FragmentPagerAdapter {
        private UserMedalActivity.MedalCountListener listener;

        public void setListener(UserMedalActivity.MedalCountListener listener) {
            this.listener = listener;
        }

        public MedalPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Page 0 gets levelType 1 and page 1 gets levelType 0; any other index would also get
            // 0.
            int levelType = i == 0 ? 1 : 0;
            return UserMedalFragment.newInstance(listener, levelType);
        }

        @Override
        public int getCount() {
            // Must match the two tabs added in initViews, since onPageSelected maps each page
            // position to a tab.
            return 2;
        }
    }
}
