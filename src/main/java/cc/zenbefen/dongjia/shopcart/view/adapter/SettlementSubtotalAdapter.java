/*
 * Shows a shop subtotal row in the settlement list from a ShopSummary: a total price and an item
 * count. The total is the summary's total price, converted with MoneyUtils.fenToYuanTrimmed and
 * placed in the cart_text_prefix_rmb string. The count comes from the summary's
 * CartShopSummationBean. The adapter keeps a Context taken from the last item view it created, and
 * bindSubtotal reads it, so createViewHolder must run before any bind.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CartShopSummationBean;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopSummary;
import cc.zenbefen.dongjia.shopcart.widgets.ItemViewHolder;

public class SettlementSubtotalAdapter extends SectionAdapter {
    /**
     * Set only in createViewHolder; bindSubtotal depends on it being non-null.
     */
    private Context context;

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(RecyclerView.ViewHolder rawiewHolder, Object data) {
        bindSubtotal((SubtotalViewHolder) rawiewHolder, (ShopSummary) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected SettlementSubtotalAdapter.SubtotalViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.cart_item_settlement_subtotal, parent, false);
        // Every new holder overwrites this field, so all binds use the context of the latest
        // holder.
        context = itemView.getContext();
        return new SettlementSubtotalAdapter.SubtotalViewHolder(itemView);
    }

    protected void bindSubtotal(SettlementSubtotalAdapter.SubtotalViewHolder holder, ShopSummary shopSummary) {
        CartShopSummationBean subtotal = shopSummary.getSummation();
        // Total and count come from different objects: the summary's own total price and the
        // summation's item count.
        holder.total.setText(context.getString(R.string.cart_text_prefix_rmb, MoneyUtils.fenToYuanTrimmed(shopSummary.getTotalPrice())));
        holder.count.setText(String.valueOf(subtotal.getItemCount()));
    }

    static class SubtotalViewHolder extends ItemViewHolder {
        TextView count;
        TextView total;

        SubtotalViewHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.tv_count);
            total = itemView.findViewById(R.id.tv_total);
        }
    }
}
