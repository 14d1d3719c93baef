/*
 * Gives the buyer search list its own entry point to the default-address request, which
 * AddressRequestHelper hands to DefaultAddressFetcher.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ResultListener;

/**
 * The buyer's default address (AddressRequestHelper's, under the search list's name).
 */
public class DefaultAddressLoader {

    public static void load(FragmentManager manager, ResultListener<Result2<Address>> callback) {
        // Both arguments pass through untouched, and the listener gets the Result2.
        AddressRequestHelper.fetchDefaultAddress(manager, callback);
    }
}
