package cc.zenbefen.dongjia.popup;

import android.app.Activity;

import cc.zenbefen.dongjia.dialog.AddressConfirmDialog;

/**
 * Asks the buyer to confirm the shipping address of an order before paying (AddressConfirmDialog):
 * confirm keeps it, change picks another. Neither closes the popup by itself.
 */
public class AddressConfirmPopup extends AddressConfirmDialog {

    public interface Listener {
        void onClick(AddressConfirmPopup popup);
    }

    private AddressConfirmPopup(Activity activity) {
        super(activity);
    }

    public static AddressConfirmPopup with(Activity activity) {
        return new AddressConfirmPopup(activity);
    }

    @Override
    public AddressConfirmPopup setAddress(String name, String phone, String address) {
        super.setAddress(name, phone, address);
        return this;
    }

    public AddressConfirmPopup onConfirm(Listener listener) {
        setOnConfirmListener(dialog -> listener.onClick(this));
        return this;
    }

    public AddressConfirmPopup onChange(Listener listener) {
        setOnChangeListener(dialog -> listener.onClick(this));
        return this;
    }
}
