/*
 * Renames the parent's price, freight and error calls for the list screen, and each setter returns
 * this so calls chain. It can show an error on either field, and its listeners get the dialog
 * typed as OrderPriceDialog.
 */
package cc.zenbefen.dongjia.ordermanager.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The seller's price change sheet (SellerModifyPriceDialog) under the older list's names.
 */
public class OrderPriceDialog extends SellerModifyPriceDialog {

    public interface PriceListener {
        void onPriceDialog(OrderPriceDialog dialog);
    }

    public OrderPriceDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The narrower return type keeps setPlatformSubsidy chainable with this class's setters.
     */
    @Override
    public OrderPriceDialog setPlatformSubsidy(long platformSubsidy) {
        super.setPlatformSubsidy(platformSubsidy);
        return this;
    }

    public OrderPriceDialog setGoodsPrice(long goodsPrice) {
        setOriginalPrice(goodsPrice);
        return this;
    }

    public OrderPriceDialog setFreight(long freight) {
        setOriginalFreight(freight);
        return this;
    }

    public OrderPriceDialog setOnPriceChangeListener(PriceListener listener) {
        // Passes this rather than the parent's argument, so the listener can call
        // showGoodsPriceError or showFreightError directly.
        setChangeListener(dialog -> listener.onPriceDialog(this));
        return this;
    }

    public OrderPriceDialog setOnConfirmListener(PriceListener listener) {
        setConfirmListener(dialog -> listener.onPriceDialog(this));
        return this;
    }

    public void showGoodsPriceError(String message) {
        setPriceError(message);
    }

    public void showFreightError(String message) {
        setFreightError(message);
    }
}
