/*
 * Shows the empty-cart placeholder row with a fixed title and subtitle from string resources; the
 * bound EmptyItem's contents are never read.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.EmptyItem;
import cc.zenbefen.dongjia.shopcart.widgets.ItemViewHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class EmptyCartAdapter extends ViewHolderProvider<EmptyItem, EmptyCartAdapter.EmptyCartViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item_empty_view, parent, false);
        return new EmptyCartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmptyCartViewHolder holder, @NonNull EmptyItem item) {
        // The subtitle is forced visible on each bind, so it shows regardless of the visibility it
        // was inflated with or last left at.
        holder.subtitleText.setVisibility(View.VISIBLE);
        holder.titleText.setText(holder.getString(R.string.cart_text_empty));
        holder.subtitleText.setText(holder.getString(R.string.cart_text_empty_subtitle));
    }

    static class EmptyCartViewHolder extends ItemViewHolder {
        TextView titleText, subtitleText;

        EmptyCartViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_empty_message);
            subtitleText = itemView.findViewById(R.id.tv_empty_subtitle);
        }
    }

}
