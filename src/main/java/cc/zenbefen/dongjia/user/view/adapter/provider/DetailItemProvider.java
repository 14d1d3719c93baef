/*
 * Shows an ItemDetail as a product card, filling a ProductCardViewHolder from the item's card info
 * and forwarding taps on the whole card to the DetailListener.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.domain.binding.RecommendItemGoodsBinding;
import cc.zenbefen.dongjia.domain.card.holder.ProductCardViewHolder;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 元素
 */
public class DetailItemProvider extends ViewHolderProvider<ItemDetail, ProductCardViewHolder> {
    public interface DetailListener {
        void onDetailClick(ItemDetail itemDetail);
    }

    private DetailListener listener;

    /**
     * Only the listener is kept; when it is null, taps on cards do nothing.
     */
    public DetailItemProvider(DetailListener listener, Fragment fragment) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ProductCardViewHolder(RecommendItemGoodsBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCardViewHolder holder, @NonNull final ItemDetail itemDetail) {
        // The shared card holder does the layout work; this provider supplies only the card info
        // and the click.
        holder.bind(itemDetail.getCardInfo());
        // A new listener is set on each bind, so a recycled card reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(itemDetail);
                }
            }
        });
    }
}
