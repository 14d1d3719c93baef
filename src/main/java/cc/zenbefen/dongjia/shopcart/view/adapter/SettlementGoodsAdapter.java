/*
 * Binds one product row of the settlement list from a CartProductBean, as a multitype
 * ItemViewBinder. bindGoods first scans the product's services to choose between the week-return
 * and non-week-return labels. It then fills the SKU, sale-type label, cover thumbnail, title,
 * price and quantity. GoodsViewHolder only looks up its views; every display rule lives in
 * bindGoods.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CartProductBean;
import cc.zenbefen.dongjia.shopcart.datamodel.OrderServicesBean;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;
import cc.zenbefen.dongjia.shopcart.util.SaleTypeLabel;
import cc.zenbefen.dongjia.shopcart.widgets.ItemViewHolder;

import java.util.Iterator;

import me.drakeet.multitype.ItemViewBinder;

public class SettlementGoodsAdapter extends ItemViewBinder {
    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(RecyclerView.ViewHolder rawiewHolder, Object data) {
        bindGoods((GoodsViewHolder) rawiewHolder, (CartProductBean) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected SettlementGoodsAdapter.GoodsViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.cart_item_settlement_goods, parent, false);
        return new SettlementGoodsAdapter.GoodsViewHolder(itemView);
    }

    protected void bindGoods(SettlementGoodsAdapter.GoodsViewHolder holder, CartProductBean goods) {
        // service id 1 marks a week-return service
        boolean hasWeekRerun = false;
        // A null service list counts as having no week-return service.
        if (goods.getServices() != null) {
            Iterator<OrderServicesBean> iterator = goods.getServices().iterator();
            while (iterator.hasNext()) {
                // Stops at the first match, so later services are not checked.
                if (iterator.next().getId().equals(1)) {
                    hasWeekRerun = true;
                    break;
                }
            }
        }
        // After each bind exactly one of the two labels is visible, so a recycled holder never
        // shows both or neither.
        if (hasWeekRerun) {
            holder.weekReturn.setVisibility(View.VISIBLE);
            holder.nonWeekReturn.setVisibility(View.GONE);
        } else {
            holder.weekReturn.setVisibility(View.GONE);
            holder.nonWeekReturn.setVisibility(View.VISIBLE);
        }

        // Only a null SKU title hides the view; an empty string still shows it, blank.
        if (goods.getSkuTitle() != null) {
            holder.sku.setText(goods.getSkuTitle());
            holder.sku.setVisibility(View.VISIBLE);
        } else {
            holder.sku.setVisibility(View.GONE);
        }
        // Passes null as the second argument to SaleTypeLabel.labelOf.
        holder.orderType.setText(SaleTypeLabel.labelOf(goods.getType(), null));
        // Loads a 61 by 61 thumbnail of the SKU cover, with corners rounded by 2dp converted to
        // pixels. It falls back to cart_ic_default both on error and when there is no source.
        ImageLoader.with(holder.itemView.getContext())
                .error(R.drawable.cart_ic_default)
                .fallback(R.drawable.cart_ic_default)
                .roundCorners((float) DensityUtils.dp2px(2.0F))
                .loadThumbnail(goods.getSkuCover(), 61, 61, true)
                .fitCenter()
                .into(holder.cover);
        holder.title.setText(goods.getTitle());
        // The price is formatted with PriceFormatter.formatFen, the same formatter the coupon rows
        // use.
        holder.price.setText(PriceFormatter.formatFen(goods.getPrice()));
        // Prefixes the count with "x", so a quantity of 3 shows "x3".
        holder.quantity.setText(String.format("x%d", goods.getQuantity()));
    }

    static class GoodsViewHolder extends ItemViewHolder {
        ImageView cover;
        TextView title;
        TextView orderType;
        TextView weekReturn;
        TextView price;
        TextView quantity;
        TextView nonWeekReturn;
        private TextView sku;

        GoodsViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            orderType = itemView.findViewById(R.id.tv_order_type);
            weekReturn = itemView.findViewById(R.id.tv_week_return);
            price = itemView.findViewById(R.id.tv_price);
            quantity = itemView.findViewById(R.id.tv_quantity);
            nonWeekReturn = itemView.findViewById(R.id.tv_non_week_return);
            // Found through ItemViewHolder's findView instead of itemView.findViewById, then cast
            // to TextView.
            sku = (TextView) findView(R.id.tv_sku);
        }
    }
}
