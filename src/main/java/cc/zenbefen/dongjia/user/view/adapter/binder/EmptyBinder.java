/*
 * Shows one hint row whose text is taken from the EmptyItem it is given.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.EmptyItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * 列表为空时的提示
 */
public class EmptyBinder extends ItemBinder<EmptyItem, EmptyBinder.Holder> {

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_empty, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, EmptyItem data) {
        // The text is set on every bind because a recycled holder may still show an earlier hint.
        holder.tvTips.setText(data.getText());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTips;

        Holder(View itemView) {
            super(itemView);
            tvTips = itemView.findViewById(R.id.tvTips);
        }
    }
}
