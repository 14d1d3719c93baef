package cc.zenbefen.dongjia.scene.view.dialog;

import android.content.Context;

/**
 * The price editor (PriceEditDialog) under the names the earlier resource list uses.
 */
public class BidPriceDialog extends PriceEditDialog {

    public interface OnConfirmListener {
        void onConfirm(BidPriceDialog dialog);
    }

    public BidPriceDialog(Context context, boolean isLandscape) {
        super(context, isLandscape);
    }

    /**
     * The price shown as the hint.
     */
    public BidPriceDialog setOriginalPrice(long price) {
        setHintPrice(price);
        return this;
    }

    @Override
    public BidPriceDialog setPrice(long price) {
        super.setPrice(price);
        return this;
    }

    public BidPriceDialog setup() {
        bindHelper();
        return this;
    }

    public BidPriceDialog setOnConfirmListener(OnConfirmListener listener) {
        setListener(d -> listener.onConfirm(this));
        return this;
    }

    /**
     * The entered price in fen.
     */
    public long getPrice() {
        return getPriceFen();
    }
}
