/*
 * Shows a BaseManagerFragment tagged "getDefaultReceiveAddress" to host an AddressSelectViewModel,
 * then loads the default address with type 0 through that model. It passes the one Result2 back to
 * the caller's listener and dismisses the fragment. The fragment supplies the view model and the
 * observer lifecycle, so a caller that only holds a FragmentManager can run the request.
 */
package cc.zenbefen.dongjia.address.fetcher;

import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.view.fragment.BaseManagerFragment;
import cc.zenbefen.dongjia.address.viewmodel.AddressSelectViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.ResultListener;

public class DefaultAddressFetcher {
    public static void fetchDefaultAddress(FragmentManager manager, ResultListener<Result2<Address>> callback) {
        BaseManagerFragment.newInstance(AddressSelectViewModel.class, (fragment, model) ->
                loadDefaultAddress(callback, fragment, model))
                .show(manager, "getDefaultReceiveAddress");
    }

    private static void loadDefaultAddress(ResultListener callback, BaseManagerFragment fragment, AddressSelectViewModel model) {
        // The observer is attached before the load starts so that it is already in place when the
        // model sets defaultAddress.
        model.defaultAddress.observeNonNull(fragment, new NonNullObserver<Result2<Address>>() {
            @Override
            public void onValue(Result2<Address> result) {
                // A null callback is allowed; the fragment is still dismissed once the result
                // arrives.
                if (callback != null) {
                    callback.onResult(result);
                }
                fragment.dismissSelf();
            }
        });
        model.loadDefaultAddress(0);
    }
}
