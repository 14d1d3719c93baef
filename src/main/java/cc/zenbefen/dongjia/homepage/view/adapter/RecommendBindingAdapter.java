/*
 * Renders a SessionItem2 by converting it with toAuctionItem and handing the result to
 * AuctionCardViewHolder, built on the RecommendItemAuctionBinding layout. The adapter adds only a
 * whole-card click that reports onBidClick with the holder's binding-adapter position.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.domain.binding.RecommendItemAuctionBinding;
import cc.zenbefen.dongjia.domain.card.holder.AuctionCardViewHolder;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem2;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class RecommendBindingAdapter extends ViewHolderProvider<SessionItem2, AuctionCardViewHolder> {

    public static final String SUBSCRIBE_PAYLOAD = "subscribe";
    /**
     * Null until setListener is called; card taps are ignored while it is null.
     */
    private BindingActionListener listener;

    public interface BindingActionListener {

        void onRemindClick(int position, SessionItem2 live);
        void onBidClick(int position, SessionItem2 live);
    }

    public void setListener(BindingActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflates the card through the generated binding without attaching it to the parent and
        // wraps it in AuctionCardViewHolder.
        return new AuctionCardViewHolder(
                RecommendItemAuctionBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(AuctionCardViewHolder holder, SessionItem2 item) {

        // The conversion runs on every bind, so the holder draws from an AuctionItem built from
        // the SessionItem2 currently bound.
        holder.bind(item.toAuctionItem());
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));
    }

    /**
     * getBindingAdapterPosition is read at tap time and is relative to this adapter even when it
     * sits inside a concatenated adapter.
     */
    private void onItemClick(AuctionCardViewHolder holder, SessionItem2 item, View view) {
        if (listener != null) {
            listener.onBidClick(holder.getBindingAdapterPosition(), item);
        }
    }
}
