/*
 * Shows search results for a keyword as tabbed pages. The query and two indices read from the
 * intent are pushed into SearchKeywordViewModel, which then holds the keyword and the selected
 * page. The pager selection writes the page back to the view model, and both analytics and
 * getTabId read it from there. Tapping the input or the clear button opens the input screen with
 * the view model's values, so observeViewModel must run before bindListeners and onResume read
 * them.
 */
package cc.zenbefen.dongjia.search.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.view.adapter.SearchResultPagerAdapter;
import cc.zenbefen.dongjia.search.viewmodel.SearchKeywordViewModel;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

@Route(path = "dj://app/search/resultNew")
public class SearchResultNewActivity extends BaseActivityX {
    private static final String KEY_FIRST_TAB_INDEX = "firstTabIndex";
    private static final String KEY_SECOND_TAB_INDEX = "secondTabIndex";
    /**
     * Tab indices; TAB_GOODS also serves as the default for both intent extras.
     */
    public static final int TAB_GOODS = 0;
    public static final int TAB_CRAFTSMAN = 1;

    private ConstraintLayout searchBar;
    private ImageView backButton;
    private EditText searchInput;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private SearchKeywordViewModel viewModel;
    private FragmentStatePagerAdapter pagerAdapter;

    private String searchText;
    private int firstTabIndex;
    private int secondTabIndex;

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        // The intent values are copied into the view model before observing. From then on,
        // getPage, getPageSize and getKeyword are read back from the view model rather than from
        // these fields.
        viewModel = provider.get(SearchKeywordViewModel.class);
        viewModel.setKeyword(searchText);
        viewModel.setPage(firstTabIndex);
        viewModel.setPageSize(secondTabIndex);
        // Keyword changes update both searchText and the input field, so the displayed text
        // follows the view model.
        viewModel.getKeywordLiveData().observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String s) {
                searchText = s;
                searchInput.setText(s);
            }
        });
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        if (intent != null) {
            searchText = intent.getStringExtra("text");
            firstTabIndex = intent.getIntExtra(KEY_FIRST_TAB_INDEX, TAB_GOODS);
            // A missing extra or a null intent leaves both indices at 0.
            secondTabIndex = intent.getIntExtra(KEY_SECOND_TAB_INDEX, TAB_GOODS);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.search_activity_search_result_new);
        searchBar = findViewById(R.id.cl_search);
        backButton = findViewById(R.id.iv_back);
        searchInput = findViewById(R.id.et_search_input);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        pagerAdapter = new SearchResultPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tabs are created from the pager's pages and stay linked to its selection.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        findViewById(R.id.btn_toolbar_clear).setOnClickListener(this::onClearClick);
        // The input field acts as a button here; a tap reopens the input screen instead of editing
        // in place.
        searchInput.setOnClickListener(this::onSearchBarClick);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the selected page here keeps getTabId and openSearch in step with the
                // visible tab.
                viewModel.setPage(position);
                EventTracker.create().setPageName("click_tab")
                    .addProperty("tabid", getTabId())
                    .addProperty("search_type", "planB")
                    .send();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Restores the tab from the view model; viewModel must already be assigned at this point.
        viewPager.setCurrentItem(viewModel.getPage());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        // Passing null opens the input screen with no text, so the input starts empty.
        openSearch(null);
    }

    private void onSearchBarClick(View view) {
        openSearch(viewModel.getKeyword());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends a view event with the current keyword and the tab label.
        EventTracker.setPageId("search.list");
        EventTracker.create().setPageName("view")
                .addProperty("bizpara", viewModel.getKeyword())
                .addProperty("tabid", getTabId())
                .addProperty("search_type", "planB")
                .send();
    }

    private void openSearch(String text) {
        // Hands the current page and page size on without finishing this screen.
        Router.newInstance().forSearchInput(text, viewModel.getPage(), viewModel.getPageSize())
                .navigate(this);
    }

    private String getTabId() {
        // Page 0 maps to the first label and any other page to the second.
        return viewModel.getPage() == 0 ? "作品" : "匠人";
    }
}
