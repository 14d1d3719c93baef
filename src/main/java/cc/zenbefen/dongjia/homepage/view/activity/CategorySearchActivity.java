/*
 * Shows a category's product search, with a product list fragment in the main container and a
 * filter fragment in an end-side drawer, both working against one CategoryViewModel. bindData
 * copies the category id and search key from the intent into that view model. initViews then reads
 * them back to pick the toolbar title, so bindData must run before initViews or viewModel is still
 * null. The drawer fragment's filterListener closes the drawer, closing it hides the keyboard, and
 * the toolbar's right button opens it again.
 */
package cc.zenbefen.dongjia.homepage.view.activity;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.view.fragment.SearchNavFragment;
import cc.zenbefen.dongjia.homepage.view.fragment.SearchProductFragment;
import cc.zenbefen.dongjia.homepage.viewmodel.CategoryViewModel;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

@Route(path = "dj://app/trade/goods/category/newgoods")
public class CategorySearchActivity extends BaseActivity {
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SEARCH_KEY = "SEARCH_KEY";

    private CategoryViewModel viewModel;
    private DrawerLayout drawerLayout;

    @Override
    protected void initViews() {
        setContentView(R.layout.homepage_category_search);
        drawerLayout = findViewById(R.id.drawerLayout);

        final String title = resolveTitle();
        setToolbarTitle(title);
        bindNavigationCallback();
        showSearchFragment();

        //init data
        viewModel.applyFilter(null, null, null);
    }

    private String resolveTitle() {
        final String title = getIntent() != null ? getIntent().getStringExtra(KEY_TITLE) : "";
        // When the search key is "newGoods", a fixed title replaces the intent's title. Otherwise
        // the intent title is used, which is null when the extra is absent and empty only when
        // there is no intent at all.
        return viewModel.categoryType.equals("newGoods") ? "最新匠作" : title;
    }

    private void showSearchFragment() {
        SearchProductFragment fragment = new SearchProductFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    private void bindNavigationCallback() {
        // The navigation fragment is declared in the layout rather than added by a transaction, so
        // this lookup works only after setContentView has run.
        SearchNavFragment fragment = (SearchNavFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navi);
        // The drawer closes on the end side, the same side openDrawer uses.
        fragment.filterListener = () -> drawerLayout.closeDrawer(Gravity.END);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.END);
    }


    @Override
    protected void initViewEvents() {
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                KeyboardUtils.hideKeyboard(CategorySearchActivity.this);
            }
        });

        findViewById(R.id.btn_right).setOnClickListener(v -> openDrawer());

    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(CategoryViewModel.class);

        if (getIntent() != null) {
            if (getIntent().hasExtra(KEY_CATEGORY_ID)) {
                // Each extra is copied only when present, so a missing one leaves the view model's
                // own default in place.
                viewModel.categoryId = getIntent().getLongExtra(KEY_CATEGORY_ID, 0L);
            }

            if (getIntent().hasExtra(KEY_SEARCH_KEY)) {
                viewModel.categoryType = getIntent().getStringExtra(KEY_SEARCH_KEY);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id is rebuilt on every resume from the category id, so id 12 gives
        // "category_12", before the view event is sent.
        EventTracker.setPageId("category_" + viewModel.categoryId);
        EventTracker.create().trackView().send();
    }
}
