/*
 * Lists the goods lines of a single order inside an order row, each showing cover, title, sale
 * type, price, quantity and an optional sku line. OrderListAdapter gives every order row its own
 * instance, swaps in that order's items on each bind and sets a click listener. The listener
 * receives this adapter and the tapped position, and it looks the item up again through getItems.
 * For that reason the list set here must still be the one that was bound.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.IMOrderItems;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.widgets.ItemClickListener;

import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter {

    /**
     * Held as passed, not copied; null means no rows.
     */
    private List<IMOrderItems> items;

    private ItemClickListener<OrderGoodsAdapter> itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds a GoodsViewHolder.
        bindGoodsViewHolder((GoodsViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflate2(parent, viewType);
    }

    /**
     * Keeps the caller's list reference. The caller must call notifyDataSetChanged afterwards, as
     * OrderListAdapter does.
     */
    public void setItems(List<IMOrderItems> items) {
        this.items = items;
    }

    public List<IMOrderItems> getItems() {
        return items;
    }

    public void setItemClickListener(ItemClickListener<OrderGoodsAdapter> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * viewType is ignored; every row uses the same layout.
     */
    public GoodsViewHolder inflate2(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_item_order_list_goods, parent, false);
        return new GoodsViewHolder(v);
    }

    public void bindGoodsViewHolder(GoodsViewHolder orderGoodsAdapter, int position) {
        IMOrderItems orderItems = items.get(position);
        ImageLoader.with(orderGoodsAdapter.coverView).load(ImageUrlHelper.resolveUrl(orderItems.getGoodsCover())).into(orderGoodsAdapter.coverView);

        orderGoodsAdapter.titleView.setText(orderItems.getTitle());
        orderGoodsAdapter.saleTypeView.setText(orderItems.getReadableSaleType());

        // Formats the amount with MoneyUtils.fenToYuanString and a "¥ " prefix. Quantity 2 shows
        // as "x 2".
        orderGoodsAdapter.priceView.setText("¥ " + MoneyUtils.fenToYuanString(orderItems.getGoodsRealPay()));
        orderGoodsAdapter.quantityView.setText("x " + orderItems.getQuantity());

        // Holders are reused, so both branches set the visibility. Otherwise a row without a sku
        // could keep showing an earlier row's sku.
        if(!TextUtils.isEmpty(orderItems.getSkuName())){
            orderGoodsAdapter.skuView.setText(orderItems.getSkuName());
            orderGoodsAdapter.skuView.setVisibility(View.VISIBLE);
        }else{
            orderGoodsAdapter.skuView.setVisibility(View.GONE);
        }

        // Captures the position at bind time. The listener field is read at click time, so a
        // listener set after binding, as OrderListAdapter does, still applies.
        orderGoodsAdapter.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set.
        return items != null ? items.size() : 0;
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView titleView;
        private TextView saleTypeView;
        private TextView priceView;
        private TextView quantityView;
        private final TextView skuView;

        GoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.goodsCover);
            titleView = itemView.findViewById(R.id.goodsTitle);
            saleTypeView = itemView.findViewById(R.id.goodsSaleType);
            priceView = itemView.findViewById(R.id.goodsPrice);
            quantityView = itemView.findViewById(R.id.goodsQuantity);
            skuView = itemView.findViewById(R.id.tv_sku);
        }
    }
}
