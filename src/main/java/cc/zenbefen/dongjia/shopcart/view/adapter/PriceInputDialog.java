/*
 * Supplies the view holder for recommended-work cards in a ViewHolderProvider list. It inflates
 * the card layout, binds the title, price text and cover thumbnail, and forwards taps to the
 * RecommendListener given at construction. Each holder keeps the bean it was bound to last. Its
 * click handler is set once, in the holder's constructor, and reads that field at tap time, so it
 * reports the current bean without any lookup.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CartRecommendBeanV2;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * Provides the recommended-work cards under the cart: cover, title and price. A tap hands the
 * card's position and bean to the listener.
 */
public class PriceInputDialog extends ViewHolderProvider<CartRecommendBeanV2, PriceInputDialog.RecommendViewHolder> {
    /**
     * May be null; the holder's click handler then ignores taps.
     */
    private final RecommendListener listener;

    public PriceInputDialog(RecommendListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false so that the RecyclerView adds the view itself. The parent is still
        // passed so that the layout root's params are resolved against it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_item_recommend, viewGroup, false);
        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, CartRecommendBeanV2 data) {
        // Holders are reused, so this overwrites the previous row's bean. The click handler reads
        // it at tap time.
        holder.data = data;
        holder.title.setText(data.getTitle());
        holder.price.setText(PriceFormatter.formatFen(data.getPrice()));
        // Requests a 170 by 170 thumbnail. Both the error and the fallback case show the default
        // cart icon.
        ImageLoader.with(holder.itemView.getContext())
                .error(R.drawable.cart_ic_default)
                .fallback(R.drawable.cart_ic_default)
                .loadThumbnail(data.getCover(), 170, 170, true)
                .into(holder.cover);
    }

    public interface RecommendListener {
        void onRecommendItem(int position, CartRecommendBeanV2 data);
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView price;
        CartRecommendBeanV2 data;

        RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            itemView.setOnClickListener(v -> {
                // A tap before the first bind, while data is still null, does nothing.
                if (data != null && listener != null) {
                    // The position is read at tap time, so it reflects any moves since binding. It
                    // can be NO_POSITION (-1) while the row is being removed, and that value is
                    // passed on unchanged.
                    listener.onRecommendItem(getAdapterPosition(), data);
                }
            });
        }
    }
}
