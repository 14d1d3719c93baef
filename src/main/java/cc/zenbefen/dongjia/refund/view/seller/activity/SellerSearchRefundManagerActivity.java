/*
 * Seller refund search screen: a search box above two tabs of
 * SellerSearchRefundManagerListFragment pages. initViews reads the starting query and buyer id
 * from the launching intent and writes them into the RefundTextViewModel. Later searches come from
 * the keyboard's search action or the toolbar button; they push the typed text into the same view
 * model and hide the keyboard. bindData must run before initViews, because initViews writes to the
 * view model that bindData obtains.
 */
package cc.zenbefen.dongjia.refund.view.seller.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.viewmodel2.RefundTextViewModel;
import cc.zenbefen.dongjia.refund.view.seller.fragment.SellerSearchRefundManagerListFragment;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

@Route(path = "dj://app/refund/list/search/seller")
public class SellerSearchRefundManagerActivity extends BaseActivity {
    /**
     * Intent extra keys read in initViews; a missing buyer id is read as 0.
     */
    public static final String INTENT_KEY_SEARCH_BUYER_ID = "buyerId";
    public static final String INTENT_KEY_SEARCH_TEXT = "searchText";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EditText searchInput;

    private SearchRefundPagerAdapter pagerAdapter;

    private RefundTextViewModel viewModel;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(RefundTextViewModel.class);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.refund_activity_seller_search_refund_manager);
        searchInput = findViewById(R.id.editToolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        pagerAdapter = new SearchRefundPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        searchInput.setOnEditorActionListener(this::onEditorAction);

        findViewById(R.id.btnToolbarSearch).setOnClickListener(this::onSearchClick);

        // Cleared so the search box does not start out focused.
        searchInput.clearFocus();

        String text = getIntent().getStringExtra(INTENT_KEY_SEARCH_TEXT);
        long buyerId = getIntent().getLongExtra(INTENT_KEY_SEARCH_BUYER_ID, 0L);

        // A null text leaves the box empty, and the cursor is moved only when there is text. For
        // "abc", setSelection(3) puts it after the last character.
        searchInput.setText(text);
        if(text != null) {
            searchInput.setSelection(text.length());
        }

        // Seeds the view model with both values, even when the buyer id fell back to 0 or the text
        // is null.
        viewModel.setRefundInfo(buyerId, text);

    }

    /**
     * Returns true only for the IME search action, which consumes it. Any other action returns
     * false, so the editor handles it as usual.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            search(searchInput.getText().toString());
            return true;
        }

        return false;
    }

    private void onSearchClick(View view) {
        search(searchInput.getText().toString());
    }

    /**
     * Both search entry points end here. The view model receives the raw text, including an empty
     * string, and then the soft keyboard is hidden.
     */
    private void search(String text) {
        viewModel.setText(text);
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void initViewEvents() {

    }

    /**
     * Same shape as the list screen's adapter: two pages at positions 0 and 1, each a search list
     * fragment of its own type. The null and super fallbacks only answer out-of-range positions.
     */
    class SearchRefundPagerAdapter extends FragmentStatePagerAdapter {

        public SearchRefundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if(position == 0){
                return SellerSearchRefundManagerListFragment.newInstanceType0();
            }
            if(position == 1){
                return SellerSearchRefundManagerListFragment.newInstanceType1();
            }

            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position == 0){
                return "未处理";
            }

            if(position == 1){
                return "已处理";
            }
            return super.getPageTitle(position);
        }
    }
}
