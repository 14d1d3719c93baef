/*
 * Shows the detail page for one tag, whose id comes from the launching intent. onCreate sets up
 * the title bar, a horizontal list of people, a tab strip and a view pager, and then calls
 * loadData. loadData requests the tag details. On success, the response fills the title, the
 * people list and one pager fragment per tab. The scrollable layout tracks whichever fragment is
 * on screen. That happens first in setupScrollableHelper and then on each page change. When the
 * page was opened straight from the splash screen, finishing it also starts MainActivity.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.TagMenAdapter;
import cc.zenbefen.dongjia.adapter.TabPagerAdapter;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.AssemblesMain;
import cc.zenbefen.dongjia.network.ApiClient;
import cc.zenbefen.dongjia.network.response.AssemblesMainResponse;
import cc.zenbefen.dongjia.network.response.TagDetailsResponse;
import cc.zenbefen.dongjia.ui.fragment.AssembleFragmentFactory;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;
import cc.zenbefen.dongjia.widget.scrollablelayoutlib.ScrollableHelper;
import cc.zenbefen.dongjia.widget.scrollablelayoutlib.ScrollableLayout;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TagDetailsActivity extends BaseActivity {

    /**
     * When this extra is true, finish() also starts MainActivity.
     */
    private static final String EXTRA_IS_FROM_SPLASH = "is_from_splash";

    private String tagId;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    private RecyclerView recyclerView;
    private TagMenAdapter menAdapter;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Only bindAssembles fills this list, and the same list is handed to the pager adapter, so
     * page i is always fragments.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PagerSlidingTabStrip tabStrip;
    private ScrollableLayout scrollableLayout;
    private boolean fromSplash;//是否由冷启动页直接进入该界面
    private TitleBarHolder titleBar;

    public static final String EXTRA_TAG_ID = "tag_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag id is read before loadData, which sends it in the request; trackPage also
        // reports it.
        tagId = getIntent().getStringExtra(EXTRA_TAG_ID);
        setContentView(R.layout.activity_tag_details);
        // initViews wraps the @Bind field mTitleLayout in the title bar, so view binding has to
        // run first.
        bindViews();
        initViews();
        fromSplash = getIntent().getBooleanExtra(EXTRA_IS_FROM_SPLASH, false);
        loadData();
    }

    private void initViews() {
        titleBar = new TitleBarHolder(mTitleLayout).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftware();
                finish();
            }
        });

        initRecyclerView();
        initTabs();
        initViewPager();
        // The tab wrapper stays hidden until bindAssembles finds real tabs.
        findViewById(R.id.ll_wrapper).setVisibility(View.GONE);
    }

    /**
     * onPageSelected fires only when the page changes, so the first page must be handed to the
     * scrollable layout by hand. scrollableLayout is assigned before the early return, which keeps
     * it set for onPageSelected even when there are no pages.
     */
    private void setupScrollableHelper() {
        scrollableLayout = findViewById(R.id.scrollable_layout);
        if (pagerAdapter.getCount() == 0) {
            return;
        }

        // Each fragment from AssembleFragmentFactory is cast to ScrollableTabItem, so every page
        // must implement it.
        ScrollableHelper.ScrollableTabItem item = (ScrollableHelper.ScrollableTabItem) pagerAdapter.getItem(0);
        scrollableLayout.getHelper().setCurrentScrollable(item);
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ScrollableHelper.ScrollableTabItem item = (ScrollableHelper.ScrollableTabItem) fragments.get(position);
                scrollableLayout.getHelper().setCurrentScrollable(item);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabs() {
        tabStrip = findViewById(R.id.tabs);
        // Tabs are stretched to share the strip's full width.
        tabStrip.setShouldExpand(true);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void loadData() {
        showLoading();
        ApiClient.getTagDetails(tagId, new Callback<AssemblesMainResponse>() {

            @Override
            public void success(final AssemblesMainResponse response, final Response raw) {
                // The response can arrive after the user has left, so the views are not touched
                // once the activity is finishing.
                if (isFinishing()) {
                    return;
                }

                // A missing res hides the people list, its title, the divider lines and the tab
                // wrapper, leaving only the empty view.
                if (response.res != null) {
                    setTitle(response.res.title);
                    setupMen(response.res.men);
                    // hideLoading runs only after the title, the people list and the pages are all
                    // bound.
                    bindAssembles(response.res);
                    hideLoading();
                } else {

                    showEmptyView();
                    recyclerView.setVisibility(View.GONE);
                    findViewById(R.id.textview_men_title).setVisibility(View.GONE);
                    findViewById(R.id.line).setVisibility(View.GONE);
                    findViewById(R.id.view_segment).setVisibility(View.GONE);
                    findViewById(R.id.ll_wrapper).setVisibility(View.GONE);

                }


            }

            @Override
            public void failure(final RetrofitError error) {
                if (isFinishing()) {
                    return;
                }
                // A failed request hides the loading indicator and shows a toast.
                hideLoading();
                showToast(R.string.network_error);
            }
        });
    }

    /**
     * Tabs are sorted using their own Comparable order. Each tab with an empty atid gets a
     * fragment built with true and the preloaded items; every other tab gets false and no items,
     * only its aid and atid. For example, tabs [A(atid ""), B(atid "5")] make page 0 show the
     * items and page 1 take only its ids.
     */
    private void bindAssembles(final AssemblesMain assemblesMain) {
        List<AssemblesMain.Tab> tabs = assemblesMain.tabs;
        List<Goods> goodsList = assemblesMain.items;
        if (tabs != null && tabs.size() > 0) {
            Collections.sort(tabs);
            for (int i = 0; i < tabs.size(); i++) {
                if (TextUtils.isEmpty(tabs.get(i).atid)) {
                    fragments.add(AssembleFragmentFactory.newInstance(true, goodsList, tabs.get(i).aid, tabs.get(i).atid));
                } else {
                    fragments.add(AssembleFragmentFactory.newInstance(false, null, tabs.get(i).aid, tabs.get(i).atid));
                }
            }
            findViewById(R.id.ll_wrapper).setVisibility(View.VISIBLE);
        } else {
            // With no tabs, a single page is built from the preloaded items and the top-level aid.
            // If tabs is an empty list, addEmptyTab appends one blank-named tab to it, so the name
            // list below matches that single page.
            addEmptyTab(tabs);
            fragments.add(AssembleFragmentFactory.newInstance(true, goodsList, assemblesMain.aid, ""));
            findViewById(R.id.ll_wrapper).setVisibility(View.GONE);
        }
        List<String> tabsName = new ArrayList<>();
        if (tabs != null) {
            for (AssemblesMain.Tab tab : tabs) {
                tabsName.add(tab.name);
            }
        }
        pagerAdapter = new TabPagerAdapter(this, tabsName, getSupportFragmentManager(), fragments);
        // setupScrollableHelper reads pagerAdapter, so it must run after the adapter is created.
        setupScrollableHelper();
        viewPager.setAdapter(pagerAdapter);
        // The tab strip takes its titles from the pager's adapter, so the adapter is set first.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Changes the list it is given by appending one tab whose name is the empty string.
     */
    private void addEmptyTab(List<AssemblesMain.Tab> tabs) {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        AssemblesMain.Tab tab = new AssemblesMain.Tab();
        tab.name = "";
        tabs.add(tab);
    }

    /**
     * A String argument resolves to this overload instead of Activity's setTitle(CharSequence), so
     * the title goes into the custom title bar.
     */
    private void setTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * list must not be null, because size() is called on it straight away. An empty list hides the
     * people list, its title and the dividers.
     */
    private void setupMen(List<TagDetailsResponse.Man> list) {
        if (list.size() > 0) {
            menAdapter = new TagMenAdapter(this, list);
            recyclerView.setAdapter(menAdapter);

            menAdapter.setOnMenClickListener(new TagMenAdapter.OnMenClickListener() {
                @Override
                public void onMenClick(String uid) {
                    // The ids are compared as strings. The user's own id opens
                    // PersonalInformationActivity with no bundle; any other id is passed under
                    // "uid".
                    if (uid.equals(String.valueOf(UserManager.getInstance().getCurrentUser().uid))) {
                        turnToActivity(PersonalInformationActivity.class, null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", uid);
                        turnToActivity(PersonalInformationActivity.class, bundle);
                    }
                }

            });
        } else {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.textview_men_title).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            findViewById(R.id.view_segment).setVisibility(View.GONE);
        }
    }

    /**
     * The title bar's back button also calls finish(), so both ways of leaving start MainActivity
     * when the page was opened from the splash screen.
     */
    @Override
    public void finish() {
        super.finish();
        if (fromSplash) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void trackPage() {
        // The tag id is set before track so that the page event carries it.
        LogHub.TagPage.PageTracker.setTagId(tagId);
        LogHub.TagPage.PageTracker.track(this);
    }
}
