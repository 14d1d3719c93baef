/*
 * Hosts the tabbed goods search results: a ViewPager filled by SearchResultPagerAdapter2, with a
 * TabLayout bound to it. The selected tab index is kept in the activity-scoped
 * SearchKeywordViewModel through setPageSize and getPageSize. It is read back when the views are
 * set up and written on every page change, which also sends a click_tab event naming the section.
 * The selected tab's label is shown bold by replacing its text with a bold span, and it goes back
 * to plain text when the tab is unselected.
 */
package cc.zenbefen.dongjia.search.view.fragment;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.view.adapter.SearchResultPagerAdapter2;
import cc.zenbefen.dongjia.search.viewmodel.SearchKeywordViewModel;

import com.google.android.material.tabs.TabLayout;

public class SearchResultFragment extends BaseFragmentX {

    /**
     * Tab indices, which double as pager positions and as the values getSectionName maps to
     * section labels.
     */
    public static final int TAB_ALL         = 0; // 全部
    public static final int TAB_NEWEST      = 1; // 最新上架
    public static final int TAB_AUCTION     = 2; // 拍卖
    public static final int TAB_FIXED_PRICE = 3; // 一口价

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentStatePagerAdapter pagerAdapter;
    private SearchKeywordViewModel viewModel;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected( int position) {
            // The position is stored before tracking, so getSectionName reports the newly selected
            // tab. For example, selecting position 2 makes sectab the auction label.
            viewModel.setPageSize(position);
            EventTracker.create().setPageName("click_tab")
                    .addProperty("tabid", "作品")
                    .addProperty("sectab", getSectionName())
                    .addProperty("search_type", "planB")
                    .send();
        }

        @Override
        public void onPageScrollStateChanged( int state) {

        }
    };

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected( TabLayout.Tab tab) {
            // A tab with null text is treated as an empty label, and the whole label is made bold.
            String              tabName = tab.getText() == null ? "" : tab.getText().toString();
            SpannableStringBuilder ssb     = new SpannableStringBuilder();
            ssb.append(tabName);
            SpanUtils.setBold(ssb, 0, ssb.length());
            tab.setText(ssb);
        }

        @Override
        public void onTabUnselected( TabLayout.Tab tab) {
            // Calling toString drops the bold span, leaving plain text.
            String tabName = tab.getText() == null ? "" : tab.getText().toString();
            tab.setText(tabName);
        }

        @Override
        public void onTabReselected( TabLayout.Tab tab) {

        }
    };

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = new ViewModelProvider(requireActivity()).get(SearchKeywordViewModel.class);
    }

    @Override
    protected void initViews( View view) {

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    protected void setupViews() {
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        pagerAdapter = new SearchResultPagerAdapter2(getChildFragmentManager());
        // Keeps one page on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        int pageSize = viewModel.getPageSize();
        viewPager.setCurrentItem(pageSize);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The saved index is selected after the TabLayout is bound to the pager, so the matching
        // tab and page are shown.
        TabLayout.Tab tab = tabLayout.getTabAt(pageSize);
        if (null != tab) {
            tab.select();
        }
        // Called directly because TabLayout reports re-selecting an already-selected tab through
        // onTabReselected, not onTabSelected. This call makes sure the initial tab is bold either
        // way.
        tabSelectedListener.onTabSelected(tab);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_fragment_result;
    }

    /**
     * Maps the stored tab index to its section label. Any index outside the four constants gives
     * an empty string.
     */
    private String getSectionName() {
        int type = viewModel.getPageSize();
        switch (type) {
            case TAB_ALL:
                return "全部";
            case TAB_NEWEST:
                return "最新上架";
            case TAB_AUCTION:
                return "拍卖";
            case TAB_FIXED_PRICE:
                return "一口价";
        }
        return "";
    }

    @Override
    protected void onPostViewModel(ViewModelProvider viewModelProvider) {
        
    }
}
