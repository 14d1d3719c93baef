/*
 * Opens the buyer order search screen by placing a SearchBuyerOrderListFragment, created with an
 * empty Bundle, in the layout's content container; the other lifecycle hooks do nothing.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.view.fragment.SearchBuyerOrderListFragment;

@Route(path = "dj://app/order/buyer/search")
public class SearchBuyerOrderListActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_search_buyer_order_list);

        // The fragment's simple class name serves as its tag, so it can be looked up later from
        // the fragment manager.
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.contentView,
                SearchBuyerOrderListFragment.newInstance(new Bundle()), false, SearchBuyerOrderListFragment.class.getSimpleName());
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }
}
