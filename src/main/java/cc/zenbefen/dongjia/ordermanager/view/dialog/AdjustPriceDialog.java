/*
 * Forwards its renamed setters and getter to SellerModifyPriceDialog, and each setter returns this
 * so calls chain. Its listeners receive the dialog typed as AdjustPriceDialog rather than as the
 * parent type.
 */
package cc.zenbefen.dongjia.ordermanager.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The seller's price change sheet (SellerModifyPriceDialog) under the older search list's names.
 */
public class AdjustPriceDialog extends SellerModifyPriceDialog {

    public interface PriceListener {
        void onPriceDialog(AdjustPriceDialog dialog);
    }

    public AdjustPriceDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * A new name rather than an override, so the parent's setPlatformSubsidy stays as it is and
     * this alias returns AdjustPriceDialog for chaining.
     */
    public AdjustPriceDialog setSubsidy(long platformSubsidy) {
        setPlatformSubsidy(platformSubsidy);
        return this;
    }

    public AdjustPriceDialog setPrice(long goodsPrice) {
        setOriginalPrice(goodsPrice);
        return this;
    }

    public AdjustPriceDialog setFreight(long freight) {
        setOriginalFreight(freight);
        return this;
    }

    public AdjustPriceDialog setOnPriceChangeListener(PriceListener listener) {
        // The parent's dialog argument is ignored and this is passed instead, so the listener gets
        // the subclass type without a cast.
        setChangeListener(dialog -> listener.onPriceDialog(this));
        return this;
    }

    public AdjustPriceDialog setOnConfirmListener(PriceListener listener) {
        setConfirmListener(dialog -> listener.onPriceDialog(this));
        return this;
    }

    public long getPrice() {
        return getGoodsPrice();
    }
}
