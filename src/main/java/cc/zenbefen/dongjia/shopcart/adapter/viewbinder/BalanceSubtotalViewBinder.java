/*
 * Renders the subtotal row of a settlement section. The item count and amount paid are formatted
 * into the text_settlement_subtotal resource, and the result is parsed as HTML so markup in that
 * resource is shown as styled text.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.tradeline.shopcart.model.CartOrderSubtotalModel;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class BalanceSubtotalViewBinder extends SectionAdapter {

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        // Data must be a CartOrderSubtotalModel; any other type fails the cast.
        bindSubtotal((ViewHolder) holder, (CartOrderSubtotalModel) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.item_settlement_subtotal, parent, false);
        return new ViewHolder(v);
    }

    protected void bindSubtotal(@NonNull ViewHolder holder, @NonNull CartOrderSubtotalModel subtotal) {
        // getItemCount and getRealpay fill the resource's format arguments in that order.
        String str = holder.getString(R.string.text_settlement_subtotal, subtotal.getItemCount(), subtotal.getRealpay());
        // Html.fromHtml turns tags in the formatted string into spans, so the text view shows
        // styling rather than raw markup.
        holder.mTvSubtotal.setText(Html.fromHtml(str));
    }

    static class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.tv_subtotal)
        TextView mTvSubtotal;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
