/*
 * Binds SessionItem2 entries into shared auction cards. Each item is converted with toAuctionItem
 * and handed to an AuctionCardViewHolder built from RecommendItemAuctionBinding. A tap on a card
 * reports its binding adapter position and session item to the RecommendActionListener set through
 * setListener.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.domain.binding.RecommendItemAuctionBinding;
import cc.zenbefen.dongjia.domain.card.holder.AuctionCardViewHolder;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem2;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class RecommendItemAdapter extends ViewHolderProvider<SessionItem2, AuctionCardViewHolder> {

    /**
     * Declared for callers, but this class does not override payload binding itself.
     */
    public static final String SUBSCRIBE_ACTION = "subscribe";

    private RecommendActionListener listener;

    public void setListener(RecommendActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new AuctionCardViewHolder(
                RecommendItemAuctionBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(AuctionCardViewHolder auctionCardViewHolder, SessionItem2 sessionItem2) {
        // The conversion runs on every bind, so the card shows the item's fields as they are at
        // bind time.
        auctionCardViewHolder.bind(sessionItem2.toAuctionItem());
        auctionCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at tap time, relative to the holder's binding adapter.
                // listener is used without a null check, so setListener must be called before any
                // card can be tapped.
                listener.onItemClick(auctionCardViewHolder.getBindingAdapterPosition(), sessionItem2);
            }
        });
    }

    public interface RecommendActionListener {
        void onSubscribe(int position, SessionItem2 sessionItem2);

        void onItemClick(int position, SessionItem2 sessionItem2);
    }

}
