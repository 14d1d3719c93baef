/*
 * Route target for buyer order search: sets its layout and places a SearchBuyerOrderListFragment,
 * created with an empty Bundle, into the contentView container; bindData and initViewEvents do
 * nothing.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;

@Route(path = "dj://app/order/buyer/search")
public class SearchBuyerOrderListActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search_buyer_order_list);

        SearchBuyerOrderListFragment fragment = SearchBuyerOrderListFragment.newInstance(new Bundle());
        // The fragment is tagged with its class's simple name.
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.contentView, fragment, false, SearchBuyerOrderListFragment.class.getSimpleName());
    }

    @Override
    protected void bindData(ViewModelProvider provider) {

    }

    @Override
    protected void initViewEvents() {

    }
}
