/*
 * Main pane of the results screen. It builds a two-tab pager with goods first and crafts second,
 * both created from the host activity's query, and shows the query in a search bar. Switching tabs
 * enables or disables the filter button and the host's drawer and notifies the selected tab. The
 * bar's buttons go back or reopen the input screen. The fragment depends on its host being
 * SearchOutputStreamActivity, which it stores in onAttach and uses until onDetach.
 */
package cc.zenbefen.dongjia.search.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.adapter.TabPagerAdapter;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchOutputStreamMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.tv_filter)
    TextView tv_filter;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;


    private SearchOutputStreamActivity activity;

    /**
     * Static, so every instance of this fragment shares it. It holds the index of the selected
     * tab.
     */
    public static int currentPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and bound once, and later calls reuse it. initPager therefore
        // runs only on the first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_outputstream_main, null);
            ButterKnife.bind(this, rootView);
            initPager();
        } else {
            // A reused root may still be attached to its old container, and a view can have only
            // one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes any other host activity fail here with a ClassCastException.
        this.activity = (SearchOutputStreamActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void initPager() {
        // This requires onAttach to have run first, because the host activity supplies the query.
        tv_search.setText(activity.getSearchText());

        SearchOutputStreamMain_GoodsFragment goodsFragment = SearchOutputStreamMain_GoodsFragment.newInstance(activity.getSearchText());
        SearchOutputStreamMain_CraftsFragment craftsFragment = SearchOutputStreamMain_CraftsFragment.newInstance(activity.getSearchText());

        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order of this list must match the title order below: index 0 is goods and index 1 is
        // crafts. onPageSelected relies on index 0 being the goods tab.
        fragments.add(goodsFragment);
        fragments.add(craftsFragment);


        pagerAdapter = new TabPagerAdapter(activity, Arrays.asList("作品", "匠人"),
                getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Records the starting tab, which is 0 for a new adapter. onPageSelected is not called for
        // that starting tab.
        currentPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        tabs.setViewPager(viewPager);
    }

    @OnClick(R.id.iv_back)
    void back() {
        activity.finish();
    }

    @OnClick(R.id.tv_search)
    void backToInput() {
        // Reopens the input screen with the current query prefilled so the user can edit it.
        ActivityRouter.from(this)
                .to(SearchInputStreamActivity.class)
                .putExtra(SearchInputStreamActivity.EXTRA_SEARCH_TEXT, activity.getSearchText())
                .start();
    }

    @OnClick(R.id.tv_filter)
    void actionFilter() {
        // Because onPageSelected clears clickable on the crafts tab, the drawer opens only while
        // the goods tab is showing.
        if (tv_filter.isClickable()) {
            activity.openFilterDrawer();
        }
    }

    @OnClick(R.id.iv_deleteText)
    void delete() {
        // Opens the input screen with an empty prefill, so the query box starts blank.
        ActivityRouter.from(this)
                .to(SearchInputStreamActivity.class)
                .putExtra(SearchInputStreamActivity.EXTRA_SEARCH_TEXT, "")
                .start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // On the goods tab the drawer can be swiped open and the filter button is active. On any
        // other tab the drawer is locked shut and the button is shown in the disabled colour.
        if (position == 0) {
            activity.setDrawerLock(DrawerLayout.LOCK_MODE_UNLOCKED);
            tv_filter.setTextColor(Color.parseColor("#999999"));
            tv_filter.setClickable(true);
        } else {
            activity.setDrawerLock(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            tv_filter.setTextColor(Color.parseColor("#cccccc"));
            tv_filter.setClickable(false);
        }
        ((BaseFragment) pagerAdapter.getFragments().get(position)).onSelected(getActivity());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void resetFilterColor() {
        // Restores the same colour that onPageSelected uses for the enabled button.
        tv_filter.setTextColor(Color.parseColor("#999999"));
    }

    public void highlightFilter() {
        // Colours the filter button with app_red to show that a filter is active. It reads the
        // resources through the stored host activity, so it must be called while attached.
        tv_filter.setTextColor(activity.getResources().getColor(R.color.app_red));
    }
}
