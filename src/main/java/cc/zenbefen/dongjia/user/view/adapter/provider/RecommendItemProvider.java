/*
 * Shows an ItemDetail as a live card and forwards taps to the ItemClickListener. onBindViewHolder
 * converts the item's live info into the bean the shared LiveCardViewHolder takes. Each tap goes
 * through notifyItemClick, which drops it when no listener was given.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.domain.binding.RecommendItemLiveBinding;
import cc.zenbefen.dongjia.domain.card.holder.LiveCardViewHolder;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 元素
 */
public class RecommendItemProvider extends ViewHolderProvider<ItemDetail, LiveCardViewHolder> {
    public interface ItemClickListener {
        void onItemClick(ItemDetail itemDetail);
    }

    private ItemClickListener listener;

    public RecommendItemProvider(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new LiveCardViewHolder(RecommendItemLiveBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LiveCardViewHolder holder, @NonNull final ItemDetail itemDetail) {
        // The card is filled from the item's live info.
        holder.bind(itemDetail.getAuctionLiveInfo().toBean());

        // The lambda captures this bind's item, so a recycled card reports the item it currently
        // shows.
        holder.itemView.setOnClickListener(view -> notifyItemClick(itemDetail, view));
    }

    /**
     * The view argument is not passed on; only the item reaches the listener.
     */
    private void notifyItemClick(ItemDetail item, View view) {
        if (this.listener != null) {
            listener.onItemClick(item);
        }
    }
}
