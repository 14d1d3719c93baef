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

    private final Listener listener;

    public ProductBinder(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_list_goods, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, final ProductItem data) {
        ImageLoader.with((View) holder.ivCover).load(data.getCover()).into(holder.ivCover);
        holder.tvTitle.setText(data.getTitle());
        holder.tvPrice.setText(MoneyUtils.fenToYuanTrimmed(data.getPrice()));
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

        Holder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }

    public interface Listener {
        void onProductClick(ProductItem product);
    }
}
