/*
 * Opens the seller order search screen. It reads an optional search text and buyer id from the
 * intent and passes both to a SearchSellerOrderListFragment placed in the content container.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.view.fragment.SearchSellerOrderListFragment;

/**
 * 卖家订单中心搜索入口activity
 */
@Route(path = "dj://app/order/seller/search")
public class SearchSellerOrderListActivity extends BaseActivity {
    @Override
    protected void initViews() {

        // searchText is null when absent; buyerId falls back to 0, and both are forwarded
        // unchanged to the fragment.
        String searchText = getIntent().getStringExtra("searchText");
        long buyerId = getIntent().getLongExtra("buyerId", 0);

        setContentView(R.layout.order_activity_search_seller_order_list);

        // The fragment is tagged with its simple class name, the same way as on the buyer search
        // screen.
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.contentView,
                SearchSellerOrderListFragment.newInstance(buyerId,searchText), false, SearchSellerOrderListFragment.class.getSimpleName());
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }


}
