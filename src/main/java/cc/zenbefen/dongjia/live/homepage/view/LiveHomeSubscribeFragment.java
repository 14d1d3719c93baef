/*
 * Hosts the subscription section, whose tabs and pages are built only after the user is logged in.
 * onCreateView returns an empty FrameLayout, and requestRefresh runs the login flow; on success,
 * inflateView fills that frame with the tab layout and ViewPager. On login failure the host
 * activity is told to switch to tab 0 and loading is allowed again. Page selections are logged
 * through LogHub.
 */
package cc.zenbefen.dongjia.live.homepage.view;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.adapter.TabPagerAdapter;
import cc.zenbefen.dongjia.live.homepage.widget.LiveSubscribeTabLayout;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;

public class LiveHomeSubscribeFragment extends BaseFragment {

    FrameLayout container;
    View contentView;
    private Contract.LiveHomeView tabCallback;

    @Bind(R.id.tabLayout) LiveSubscribeTabLayout mTabLayout;
    @Bind(R.id.viewPager) ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame is created once and reused when the view is recreated, so content already
        // added to it is kept.
        if (this.container == null) {
            this.container = new FrameLayout(getActivity());
        }
        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void inflateView() {
        // contentView guards against inflating twice and is reset only in onDestroy. The -1, -1
        // passed to addView are MATCH_PARENT for width and height.
        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_homepage_subscribe, container, false);
            ButterKnife.bind(this, contentView);
            setupViewPager();
            container.addView(contentView, -1, -1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a LiveHomeActivity, or this cast throws; it is kept as the callback
        // used to switch tabs.
        tabCallback = (LiveHomeActivity) activity;
    }

    private void setupViewPager() {
        // The pages' fragments are managed by the child fragment manager, so they belong to this
        // fragment rather than to the activity.
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), getActivity()));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                reportPage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener fires only on page changes, so the page shown first is reported here once.
        reportPage();
    }

    public void reportPage() {
        // Pages are reported 1-based
        LogHub.SubscribeTab.EventLogger.log(getContext(), (Object) (mViewPager.getCurrentItem() + 1));
    }

    @Override
    public void requestRefresh() {
        LoginHelper.getInstance()
                .loginObservable(getActivity())
                .subscribe(this::onLoggedIn, this::onLoginError);
    }

    void onLoggedIn(LoginHelper.LoginStatus loginStatus) {
        inflateView();
    }

    // Without a login, go back to the first tab and allow loading again later
    void onLoginError(Throwable throwable) {
        loaded = false;
        tabCallback.setCurrentTab(0);
    }

}
