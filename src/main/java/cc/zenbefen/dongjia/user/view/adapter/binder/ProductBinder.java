/*
 * Binds a ProductItem into a grid cell. createHolder inflates the layout and finds the cover,
 * title and price views by the ids held in the fields. bindHolder fills those views and sends a
 * tap on the whole cell to the Listener with the bound item. The public constructor fixes the
 * default layout and ids, while the protected one lets a subclass such as PurchaseBinder reuse
 * this binding on another layout.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ProductItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * 商品格子（两列）
 */
public class ProductBinder extends ItemBinder<ProductItem, ProductBinder.Holder> {

    /**
     * Called on each cell tap with no null check.
     */
    private final Listener listener;
    /**
     * Layout and view ids are stored rather than written into createHolder and Holder, so both
     * work for any layout that carries these three views.
     */
    private final int layoutRes;
    private final int coverId;
    private final int titleId;
    private final int priceId;

    public ProductBinder(Listener listener) {
        this(listener, R.layout.user_item_home_seller_list_goods, R.id.ivCover, R.id.tvTitle, R.id.tvPrice);
    }

    /**
     * Same cell on another layout whose cover, title and price views have the given ids.
     */
    protected ProductBinder(Listener listener, int layoutRes, int coverId, int titleId, int priceId) {
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.coverId = coverId;
        this.titleId = titleId;
        this.priceId = priceId;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false), coverId, titleId, priceId);
    }

    @Override
    public void bindHolder(@NonNull Holder holder, final ProductItem data) {
        ImageLoader.with((View) holder.ivCover).load(data.getCover()).into(holder.ivCover);
        holder.tvTitle.setText(data.getTitle());
        holder.tvPrice.setText(MoneyUtils.fenToYuanTrimmed(data.getPrice()));
        // The listener is set again on every bind and replaces the one from the item this recycled
        // holder showed before, so a tap reports the item currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProductClick(data);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvPrice;

        Holder(View itemView, int coverId, int titleId, int priceId) {
            super(itemView);
            ivCover = itemView.findViewById(coverId);
            tvTitle = itemView.findViewById(titleId);
            tvPrice = itemView.findViewById(priceId);
        }
    }

    public interface Listener {
        void onProductClick(ProductItem product);
    }
}
