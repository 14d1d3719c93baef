/*
 * Shows one empty-state tip in the seller list. The row inflates its layout once, and each bind
 * puts the Label's text into its only text view, with no click handling.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.Label;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 首页-商家列表空状态提示
 */
public class SellerEmptyProvider extends ViewHolderProvider<Label, SellerEmptyProvider.EmptyViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_empty, parent, false);
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, Label data) {
        // The text is set on every bind, so a recycled row never keeps an earlier tip.
        holder.tips.setText(data.getText());
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{

        TextView tips;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            tips = itemView.findViewById(R.id.tvTips);
        }
    }


}
