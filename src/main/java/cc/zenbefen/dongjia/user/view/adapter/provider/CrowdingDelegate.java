/*
 * Supplies the crowdfunding card row for a list of ItemDetail entries. It inflates a data-bound
 * goods card and fills it from the item's crowdfunding info. Taps go to a
 * CrowdingViewHolder.CrowdingClickListener, together with the row's current adapter position.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.domain.binding.RecommendItemCrowdfundingBinding;
import cc.zenbefen.dongjia.domain.card.holder.GoodsCardViewHolder;
import cc.zenbefen.dongjia.user.datamodel.GoodsInfo;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class CrowdingDelegate
        extends ViewHolderProvider<ItemDetail, GoodsCardViewHolder> {

    private CrowdingViewHolder.CrowdingClickListener listener;
    private final Fragment fragment;

    public CrowdingDelegate(Fragment fragment, CrowdingViewHolder.CrowdingClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself; the
        // holder wraps the binding rather than a bare view.
        return new GoodsCardViewHolder(RecommendItemCrowdfundingBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ));
    }

    @Override
    public void onBindViewHolder(GoodsCardViewHolder viewHolder, ItemDetail itemDetail) {
        GoodsInfo data = itemDetail.getCrowdfundingInfo();

        // The card is filled from getGoodsCard() of the crowdfunding info, not from the ItemDetail
        // directly.
        viewHolder.bind(data.getGoodsCard());
        // The click listener is replaced on every bind, so a recycled holder reports the GoodsInfo
        // of the row it now shows, not one from an earlier bind.
        viewHolder.itemView.setOnClickListener((v) -> handleItemClick(viewHolder, data, v));
    }

    private void handleItemClick(GoodsCardViewHolder viewHolder, GoodsInfo data, View v) {
        // The position is read at tap time, so it reflects any moves since binding; it can be
        // RecyclerView.NO_POSITION if the row was removed while an update was pending.
        listener.onItemClick(viewHolder.getBindingAdapterPosition(), data);
    }
}
