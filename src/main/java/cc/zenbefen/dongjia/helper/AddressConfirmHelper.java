/*
 * One process-wide instance holds a single onSuccess callback shared by all callers. setOnSuccess
 * is called before confirm; confirm captures the callback and registers an observer that drops it
 * when the calling activity is destroyed. Only a FragmentActivity context goes ahead. Fetching the
 * default address and setting the order address both run asynchronously through the activity's
 * fragment manager.
 */
package cc.zenbefen.dongjia.helper;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.fetcher.DefaultAddressFetcher;
import cc.zenbefen.dongjia.address.view.activity.DeliverAddressManagerActivity;
import cc.zenbefen.dongjia.dialog.ShippingAddressSubmitter;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActions;

/**
 * Before an order is paid its shipping address is confirmed: the given address (or else the
 * default one) shows in a dialog; confirm sets it on the order and runs onSuccess, modify (or no
 * address at all) opens the address list for result REQUEST_CHOOSE_ADDRESS, whose answer comes
 * back to the caller's onActivityResult.
 */
public class AddressConfirmHelper {

    /**
     * The caller matches this code in its own onActivityResult.
     */
    public static final int REQUEST_CHOOSE_ADDRESS = 1000;

    private static AddressConfirmHelper instance;

    /**
     * Read when the address update returns, not when confirm is called.
     */
    private Runnable onSuccess;

    public static synchronized AddressConfirmHelper getInstance() {
        if (instance == null) {
            instance = new AddressConfirmHelper();
        }
        return instance;
    }

    private AddressConfirmHelper() {
    }

    public AddressConfirmHelper setOnSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    public void confirm(ActivityRouter router, String orderId, Address address) {
        Context context = router.getContext();
        // Any other context ends the flow with no dialog and no callback.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // Captured so the observer can tell whether the field still holds this screen's callback.
        final Runnable callback = onSuccess;
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // The field is cleared only if it still holds the captured callback, so a callback set
            // later by another screen survives this activity's destroy.
            if (event == Lifecycle.Event.ON_DESTROY && onSuccess == callback) {
                onSuccess = null;
            }
        });
        if (address != null) {
            showConfirm(router, activity, orderId, address);
            return;
        }
        DefaultAddressFetcher.fetchDefaultAddress(activity.getSupportFragmentManager(), result -> {
            // A failed fetch and an empty default both go to the address list.
            if (result.success && result.data != null) {
                showConfirm(router, activity, orderId, result.data);
            } else {
                chooseAddress(router);
            }
        });
    }

    private void showConfirm(ActivityRouter router, FragmentActivity activity, String orderId, Address address) {
        // The shown line joins area and street with no separator between them.
        ShippingAddressSubmitter.with(activity)
                .setAddress(address.username, address.mobile, address.area + address.address)
                .onConfirm(submitter -> {
                    // The dialog is dismissed before the request, so it does not stay up while the
                    // order updates.
                    submitter.dismiss();
                    // The address id uaid is sent as a string.
                    OrderActions.setOrderAddress(activity.getSupportFragmentManager(), orderId, String.valueOf(address.uaid), result -> {
                        if (result.success) {
                            // If the activity was destroyed meanwhile, the field is null and
                            // nothing runs.
                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                        } else if (result.error != null) {
                            // A failure without an error object shows nothing.
                            ToastUtils.show(activity, result.error.message);
                        }
                    });
                })
                .onModify(submitter -> {
                    submitter.dismiss();
                    chooseAddress(router);
                })
                .show();
    }

    private void chooseAddress(ActivityRouter router) {
        // This helper receives no result; the caller handles REQUEST_CHOOSE_ADDRESS itself.
        router.to(DeliverAddressManagerActivity.class).putBoolean("chooseItem", true).forResult(REQUEST_CHOOSE_ADDRESS);
    }
}
