package cc.zenbefen.dongjia.dialog;

import android.app.Activity;

import cc.zenbefen.dongjia.address.view.ConfirmAddressDialog;

/**
 * Asks the buyer to confirm the shipping address of an order before paying (ConfirmAddressDialog):
 * confirm keeps it, modify picks another. Neither closes the dialog by itself.
 */
public class ShippingAddressSubmitter {

    public interface Listener {
        void onClick(ShippingAddressSubmitter submitter);
    }

    private final ConfirmAddressDialog dialog;

    private ShippingAddressSubmitter(Activity activity) {
        dialog = ConfirmAddressDialog.create(activity);
    }

    public static ShippingAddressSubmitter with(Activity activity) {
        return new ShippingAddressSubmitter(activity);
    }

    public ShippingAddressSubmitter setAddress(String name, String phone, String address) {
        dialog.bindInfo(name, phone, address);
        return this;
    }

    public ShippingAddressSubmitter onConfirm(Listener listener) {
        dialog.setConfirmClickListener(d -> listener.onClick(this));
        return this;
    }

    public ShippingAddressSubmitter onModify(Listener listener) {
        dialog.setChangeClickListener(d -> listener.onClick(this));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
