/*
 * Hosts a category product search: a toolbar with back and filter actions, a product list fragment
 * in fl_container, and a filter fragment inside a drawer opened from the end edge. onCreate reads
 * the search key and category id from the intent, builds one ProductListRequest presenter and
 * attaches both fragments to it as views, so the presenter must exist before either fragment is
 * set up. The filter fragment reports back through navListener, and a submit closes the drawer.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.djspm.tracker.PageSpmTracker;
import cc.zenbefen.dongjia.homepage.HomePageContract;
import cc.zenbefen.dongjia.homepage.datamodel.ReqSearch;
import cc.zenbefen.dongjia.homepage.presenter.ProductListRequest;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.PageName;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;

@PageName(pageCode = "search.category.-")
@Route(path = "dj://app/trade/goods/category/newgoods")
public class CategorySearchActivity extends BaseActivity {

    DrawerLayout drawerLayout;
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SEARCH_KEY = "SEARCH_KEY";

    private HomePageContract.Presenter presenter;
    private SearchNavFragment navFragment;
    private SearchProductFragment productFragment;
    private ReqSearch.SearchKey searchKey;

    private SearchNavFragment.FilterListener navListener = new SearchNavFragment.FilterListener() {
        @Override
        public void clear() {
            hideSoftware();
        }

        @Override
        public void submit() {
            closeDrawer();
        }
    };

    /**
     * Passes the CATEGORY key's code, which initSearchKey resolves back to CATEGORY; the title and
     * id travel as extras under the KEY_ constants.
     */
    public static void turnCategorySearch(Context context, String title, Long categoryId) {
        ActivityRouter.with(context).putExtra(KEY_TITLE, title).putExtra(KEY_CATEGORY_ID, categoryId)
                .putExtra(KEY_SEARCH_KEY, ReqSearch.SearchKey.CATEGORY.get()).to(CategorySearchActivity.class).start();
    }

    public void goback() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageSpmTracker.getInstance().attach(this);
        initSearchKey();
        // A missing extra yields 0, which reaches the presenter as the string "0"; an id of 12
        // becomes "12". The activity's hashCode, as a decimal string, is passed alongside it.
        long categoryId = getIntent().getLongExtra(KEY_CATEGORY_ID, 0L);
        presenter = new ProductListRequest(categoryId + "", String.valueOf(hashCode()), searchKey.get(), getCategoryIdOrNull());
        // Must precede the lookups below, since the drawer, toolbar and filter fragment all come
        // from this layout.
        setContentView(R.layout.activity_category_search);
        drawerLayout = findViewById(R.id.drawerLayout);
        initToolbar(getTitleText());
        initNavFragment();
        initProductFragment();
        initDrawerListener();
        afterCreate();
    }

    private void initDrawerListener() {
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                hideSoftware();
            }
        });
    }

    /**
     * Defaults to CATEGORY when there is no intent or no SEARCH_KEY extra; a present but unknown
     * code becomes UNKONWN through keyOf.
     */
    private void initSearchKey() {
        searchKey = ReqSearch.SearchKey.CATEGORY;
        if (getIntent() != null && getIntent().hasExtra(KEY_SEARCH_KEY)) {
            searchKey = ReqSearch.SearchKey.keyOf(getIntent().getStringExtra(KEY_SEARCH_KEY));
        }
    }

    /**
     * Returns null only when there is no intent; an intent without the extra gives 0, not null.
     */
    private Long getCategoryIdOrNull() {
        return getIntent() != null ? Long.valueOf(getIntent().getLongExtra(KEY_CATEGORY_ID, 0L)) : null;
    }

    /**
     * getStringExtra gives null when the title extra is missing, so the toolbar title can be null;
     * NEW_GOODS_LATEST replaces it with the string resource.
     */
    private String getTitleText() {
        String title = getIntent() != null ? getIntent().getStringExtra(KEY_TITLE) : "";

        if (searchKey == ReqSearch.SearchKey.NEW_GOODS_LATEST) {
            title = getString(R.string.title_new_goods_latest);
        }

        return title;
    }

    private void initToolbar(String title) {
        ToolbarHelper helper = new ToolbarHelper(findViewById(cc.zenbefen.dongjia.homepage.R.id.toolbar));
        helper.setTitle(title);
        helper.setOnBackClickListener(this::onBackClick);
        helper.setRightText(R.string.text_filter);
        helper.setOnRightClickListener(this :: onFilterClick);
    }

    private void onBackClick(View v) {
        VdsAgent.lambdaOnClick(v);
        goback();
    }

    private void onFilterClick(View v) {
        VdsAgent.lambdaOnClick(v);
        openDrawer();
    }

    /**
     * The product fragment gets the CATEGORY code whatever searchKey holds, while the presenter
     * received the intent's key; it is then swapped into fl_container and VdsAgent is told of the
     * same replace.
     */
    private void initProductFragment() {
        productFragment = SearchProductFragment.newInstance(ReqSearch.SearchKey.CATEGORY.get(), getCategoryIdOrNull());
        presenter.attachView(productFragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fl_container, productFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_container, productFragment, replaced);
        replaced.commit();
    }

    private void initNavFragment() {
        // The cast expects fragment_navi to be a SearchNavFragment declared in the layout; if
        // findFragmentById finds none it returns null and setListener throws.
        navFragment = (SearchNavFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navi);
        navFragment.setListener(navListener);
        presenter.attachView(navFragment);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.END);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public void onMarkResume() {
        super.onMarkResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
