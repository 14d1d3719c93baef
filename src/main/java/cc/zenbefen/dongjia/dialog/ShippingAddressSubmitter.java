package cc.zenbefen.dongjia.dialog;

import android.app.Activity;

/**
 * Asks the buyer to confirm the shipping address of an order before paying (AddressConfirmDialog):
 * confirm keeps it, modify picks another. Neither closes the dialog by itself.
 */
public class ShippingAddressSubmitter extends AddressConfirmDialog {

    public interface Listener {
        void onClick(ShippingAddressSubmitter submitter);
    }

    private ShippingAddressSubmitter(Activity activity) {
        super(activity);
    }

    public static ShippingAddressSubmitter with(Activity activity) {
        return new ShippingAddressSubmitter(activity);
    }

    @Override
    public ShippingAddressSubmitter setAddress(String name, String phone, String address) {
        super.setAddress(name, phone, address);
        return this;
    }

    public ShippingAddressSubmitter onConfirm(Listener listener) {
        setOnConfirmListener(dialog -> listener.onClick(this));
        return this;
    }

    public ShippingAddressSubmitter onModify(Listener listener) {
        setOnChangeListener(dialog -> listener.onClick(this));
        return this;
    }
}
