/*
 * Binds a ProductItem of the older category search into a goods card showing cover, bracketed
 * username, formatted price and sale type with title. A tap is reported with the adapter, the
 * holder, the row position and the item.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.ProductItem;
import cc.zenbefen.dongjia.homepage.util.PriceFormatter;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A product of the older category search as a goods card; a tap goes to the listener.
 */
public class ProductItemBinder extends ItemViewBinder<ProductItem, ProductViewHolder> {
    private final ProductClickListener listener;

    public ProductItemBinder(ProductClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ProductViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.homepage_simple_goods_item, parent, false);
        return new ProductViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ProductViewHolder holder, @NonNull ProductItem item) {
        holder.goodsCardView.loadCover(holder.itemView.getContext(), item.getCover());
        // The username goes through PriceFormatter.limitLength with 8 and is then wrapped in
        // square brackets.
        holder.goodsCardView.setUsername2("[" + PriceFormatter.limitLength(item.getUsername(), 8) + "]");
        holder.goodsCardView.setPrice2(PriceFormatter.formatPrice(item.getPrice()));
        // The third argument is always an empty string here.
        holder.goodsCardView.setTitle(item.getSaleType(), item.getTitle(), "");
        holder.itemView.setOnClickListener(v -> {
            // With a null listener, taps are ignored.
            if (listener != null) {
                listener.onProductClick(getAdapter(), holder, holder.getAdapterPosition(), item);
            }
        });
    }

    public interface ProductClickListener {
        void onProductClick(MultiTypeAdapter adapter, ProductViewHolder holder, int position, ProductItem productItem);
    }
}
