/*
 * Search results host screen. It reads the query from the intent, inflates a layout with a side
 * drawer and two fragments, and acts as the go-between for them. The navigation fragment receives
 * filter lists through showFilters, the main fragment's goods tab receives filter choices through
 * searchWithFilters, and the main fragment controls the drawer through the lock, open and close
 * methods. fragmentManager is only set at the end of onCreate, so the fragment lookup methods must
 * not be called before then.
 */
package cc.zenbefen.dongjia.search.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.network.response.SearchItemFilterResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import java.util.List;

public class SearchOutputStreamActivity extends BaseActivity {
    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    /**
     * Must match SearchInputStreamActivity.EXTRA_SEARCH_TEXT, because both screens pass the query
     * under this key.
     */
    public static final String EXTRA_SEARCH_TEXT = "search_text";

    private FragmentManager fragmentManager;

    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query is read before setContentView, so getSearchText already returns it if the
        // layout's fragments ask for it while being inflated.
        readIntent();
        setContentView(R.layout.activity_search_outputstream);
        ButterKnife.bind(this);
        initViews();
        fragmentManager = getSupportFragmentManager();
    }

    private void initViews() {
    }

    private void readIntent() {
        searchText = getIntent().getStringExtra(EXTRA_SEARCH_TEXT);
    }

    public String getSearchText() {
        return searchText;
    }

    public void showFilters(List<SearchItemFilterResponse.FirstLevelFilter> filters) {
        // Assumes the fragment_navi container holds a SearchOutputStreamNaviFragment. Any other
        // type fails the cast.
        SearchOutputStreamNaviFragment fragment = (SearchOutputStreamNaviFragment) fragmentManager.findFragmentById(R.id.fragment_navi);
        fragment.showFilters(filters);
    }

    /**
     * Searches the main fragment's child fragments for the first goods fragment and returns null
     * if none is present yet. The caller must check for null.
     */
    private SearchOutputStreamMain_GoodsFragment findGoodsFragment() {
        SearchOutputStreamMainFragment fragment = (SearchOutputStreamMainFragment) fragmentManager.findFragmentById(R.id.fragment_main);
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        SearchOutputStreamMain_GoodsFragment goodsFragment = null;
        for (Fragment f : children) {
            if (f instanceof SearchOutputStreamMain_GoodsFragment) {
                goodsFragment = (SearchOutputStreamMain_GoodsFragment) f;
                break;
            }
        }
        return goodsFragment;
    }

    public void refreshGoods() {
        SearchOutputStreamMain_GoodsFragment goodsFragment = findGoodsFragment();
        if (goodsFragment != null) {
            goodsFragment.refreshData();
        }
    }

    public void setDrawerLock(int lockMode) {
        drawerLayout.setDrawerLockMode(lockMode);
    }

    public void openFilterDrawer() {
        // The filter drawer is the one anchored at the END edge.
        drawerLayout.openDrawer(Gravity.END);
    }

    public void closeFilterDrawer() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * The filter is passed to the goods tab only if that tab exists. The filter button colour is
     * updated in either case.
     */
    public void searchWithFilters(String currentOrder, String currentScope, String filters) {
        SearchOutputStreamMain_GoodsFragment goodsFragment = findGoodsFragment();
        if (goodsFragment != null) {
            goodsFragment.setFilter(currentOrder, currentScope, filters);
        }
        SearchOutputStreamMainFragment fragment = (SearchOutputStreamMainFragment) fragmentManager.findFragmentById(R.id.fragment_main);
        // Only all three values being null counts as empty. For example, ("price", null, null)
        // still highlights the button, and an empty string is not treated as null.
        if (isEmptyQuery(currentOrder, currentScope, filters)) {
            fragment.resetFilterColor();
        } else {
            fragment.highlightFilter();
        }
    }

    private boolean isEmptyQuery(String currentOrder, String currentScore, String filters) {
        return currentOrder == null && currentScore == null && filters == null;
    }
}
