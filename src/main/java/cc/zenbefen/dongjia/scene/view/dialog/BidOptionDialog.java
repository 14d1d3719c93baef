/*
 * Re-exposes ProxyOfferDialog's setters under left, right, price, recharge, cancel-proxy and
 * confirm names, each returning this dialog so calls can be chained. Every listener setter wraps
 * the given callback in a lambda that ignores the base dialog argument and passes this
 * BidOptionDialog instead, so callers never see the base type.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.content.Context;

/**
 * The proxy-bid dialog (ProxyOfferDialog) under the names the earlier resource list uses: left
 * lowers the price, right raises it, the price opens the price editor, recharge the rule page.
 */
public class BidOptionDialog extends ProxyOfferDialog {

    /**
     * One callback shape serves all six buttons; the dialog it receives is always this subclass
     * instance.
     */
    public interface OnDialogClickListener {
        void onClick(BidOptionDialog dialog);
    }

    public BidOptionDialog(Context context, boolean isLandscape) {
        super(context, isLandscape);
    }

    /**
     * Overridden only to narrow the return type, so a chain that starts with setPrice keeps
     * BidOptionDialog's own setters available.
     */
    @Override
    public BidOptionDialog setPrice(long price) {
        super.setPrice(price);
        return this;
    }

    @Override
    public BidOptionDialog setPriceRange(long price, long minPrice) {
        super.setPriceRange(price, minPrice);
        return this;
    }

    public BidOptionDialog setOnLeftClickListener(OnDialogClickListener listener) {
        setDecreaseListener(d -> listener.onClick(this));
        return this;
    }

    public BidOptionDialog setOnRightClickListener(OnDialogClickListener listener) {
        setAddListener(d -> listener.onClick(this));
        return this;
    }

    public BidOptionDialog setOnPriceClickListener(OnDialogClickListener listener) {
        setPriceListener(d -> listener.onClick(this));
        return this;
    }

    public BidOptionDialog setOnRechargeClickListener(OnDialogClickListener listener) {
        setRuleListener(d -> listener.onClick(this));
        return this;
    }

    public BidOptionDialog setOnCancelProxyClickListener(OnDialogClickListener listener) {
        setCancelListener(d -> listener.onClick(this));
        return this;
    }

    public BidOptionDialog setOnConfirmClickListener(OnDialogClickListener listener) {
        setOkListener(d -> listener.onClick(this));
        return this;
    }
}
