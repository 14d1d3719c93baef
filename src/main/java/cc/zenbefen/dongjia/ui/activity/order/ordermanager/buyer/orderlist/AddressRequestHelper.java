package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.fetcher.DefaultAddressFetcher;
import cc.zenbefen.dongjia.lib.util.ResultListener;
import cc.zenbefen.dongjia.httpnew.response.Result2;

/**
 * The buyer's default address, for paying an auction order that still lacks one.
 */
public class AddressRequestHelper {

    public static void fetchDefaultAddress(FragmentManager manager, ResultListener<Result2<Address>> callback) {
        DefaultAddressFetcher.fetchDefaultAddress(manager, callback);
    }
}
