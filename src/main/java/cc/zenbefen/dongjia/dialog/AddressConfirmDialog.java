package cc.zenbefen.dongjia.dialog;

import android.app.Activity;

import cc.zenbefen.dongjia.address.view.ConfirmAddressDialog;

/**
 * Asks the buyer to confirm the shipping address of an order before paying (ConfirmAddressDialog):
 * confirm keeps it, change picks another. Neither closes the dialog by itself.
 */
public class AddressConfirmDialog {

    public interface Listener {
        void onClick(AddressConfirmDialog dialog);
    }

    private final ConfirmAddressDialog dialog;

    protected AddressConfirmDialog(Activity activity) {
        dialog = ConfirmAddressDialog.create(activity);
    }

    public static AddressConfirmDialog with(Activity activity) {
        return new AddressConfirmDialog(activity);
    }

    public AddressConfirmDialog setAddress(String name, String phone, String address) {
        dialog.bindInfo(name, phone, address);
        return this;
    }

    public AddressConfirmDialog setOnConfirmListener(Listener listener) {
        dialog.setConfirmClickListener(d -> listener.onClick(this));
        return this;
    }

    public AddressConfirmDialog setOnChangeListener(Listener listener) {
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
