/*
 * Renames the parent's price, freight and error calls for the detail screen, and each setter
 * returns this so calls chain. The listener wrappers hand back this dialog typed as
 * ModifyPriceDialog.
 */
package cc.zenbefen.dongjia.ordermanager.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The seller's price change sheet (SellerModifyPriceDialog) under the older detail's names.
 */
public class ModifyPriceDialog extends SellerModifyPriceDialog {

    public interface PriceListener {
        void onPriceDialog(ModifyPriceDialog dialog);
    }

    public ModifyPriceDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Overrides with a narrower return type, so setPlatformSubsidy can start or sit inside a chain
     * of this class's setters.
     */
    @Override
    public ModifyPriceDialog setPlatformSubsidy(long platformSubsidy) {
        super.setPlatformSubsidy(platformSubsidy);
        return this;
    }

    public ModifyPriceDialog setWorksPrice(long price) {
        setOriginalPrice(price);
        return this;
    }

    public ModifyPriceDialog setFreight(long freight) {
        setOriginalFreight(freight);
        return this;
    }

    public ModifyPriceDialog setOnPriceChangeListener(PriceListener listener) {
        // Ignores the parent's dialog argument and passes this, so the listener needs no cast.
        setChangeListener(dialog -> listener.onPriceDialog(this));
        return this;
    }

    public ModifyPriceDialog setOnConfirmListener(PriceListener listener) {
        setConfirmListener(dialog -> listener.onPriceDialog(this));
        return this;
    }

    public long getWorksPrice() {
        return getGoodsPrice();
    }

    public void setWorksPriceError(String message) {
        setPriceError(message);
    }
}
