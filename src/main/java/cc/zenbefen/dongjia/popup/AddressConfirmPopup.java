package cc.zenbefen.dongjia.popup;

import android.app.Activity;

import cc.zenbefen.dongjia.address.view.ConfirmAddressDialog;

/**
 * Asks the buyer to confirm the shipping address of an order before paying (ConfirmAddressDialog):
 * confirm keeps it, change picks another. Neither closes the popup by itself.
 */
public class AddressConfirmPopup {

    public interface Listener {
        void onClick(AddressConfirmPopup popup);
    }

    private final ConfirmAddressDialog dialog;

    private AddressConfirmPopup(Activity activity) {
        dialog = ConfirmAddressDialog.create(activity);
    }

    public static AddressConfirmPopup with(Activity activity) {
        return new AddressConfirmPopup(activity);
    }

    public AddressConfirmPopup setAddress(String name, String phone, String address) {
        dialog.bindInfo(name, phone, address);
        return this;
    }

    public AddressConfirmPopup onConfirm(Listener listener) {
        dialog.setConfirmClickListener(d -> listener.onClick(this));
        return this;
    }

    public AddressConfirmPopup onChange(Listener listener) {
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
