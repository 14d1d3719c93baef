/*
 * Shows an ItemDetail as an auction card by converting its auction info into the bean that
 * AuctionCardViewHolder takes. Taps on the card are reported through onItemClick5 of the
 * TextItemListener.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.domain.binding.RecommendItemAuctionBinding;
import cc.zenbefen.dongjia.domain.card.holder.AuctionCardViewHolder;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.text.DecimalFormat;

/**
 * 元素
 */
public class TextItemProvider extends ViewHolderProvider<ItemDetail, AuctionCardViewHolder> {
    public interface TextItemListener {
        void onItemClick5(ItemDetail itemDetail);

        void onItemDetail(ItemDetail itemDetail);
    }

    /**
     * Formats with at most two decimals and no trailing zeros, for example 12.50 becomes "12.5"
     * and 3.456 becomes "3.46".
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#.##");

    private TextItemListener listener;

    public TextItemProvider(TextItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new AuctionCardViewHolder(RecommendItemAuctionBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AuctionCardViewHolder holder, @NonNull final ItemDetail itemDetail) {
        // The card is filled from the item's auction info.
        holder.bind(itemDetail.getAuctionItemInfo().toBean());

        // Set on each bind so the captured item is the one this card now shows; a null listener
        // makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick5(itemDetail);
                }
            }
        });
    }
}
