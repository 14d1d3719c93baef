/*
 * Binds one cart work that can no longer be bought, showing its cover, title, sale-type tag, a
 * tips line and a find-similar button. The holder is an inner class, so its long-press handler
 * reaches the adapter's ItemLongClickListener directly. A tap on the row opens the item's detail
 * route, and a long press reports the position and bound CartItem to that listener. The
 * find-similar button starts SimilarWorksActivity with the item id.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItem;
import cc.zenbefen.dongjia.shopcart.listener.ItemLongClickListener;
import cc.zenbefen.dongjia.shopcart.util.SaleTypeLabel;
import cc.zenbefen.dongjia.shopcart.view.activity.SimilarWorksActivity;
import cc.zenbefen.dongjia.shopcart.widgets.ItemViewHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class InvalidGoodsAdapter2 extends
        ViewHolderProvider<CartItem, InvalidGoodsAdapter2.InvalidGoodsViewHolder> {

    private ItemLongClickListener<CartItem> longClickListener;

    public InvalidGoodsAdapter2(ItemLongClickListener<CartItem> longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item_invalid_goods, parent, false);
        return new InvalidGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InvalidGoodsViewHolder holder, @NonNull CartItem item) {
        holder.item = item;
        // The selected flag picks the rounded-bottom background; otherwise the plain goods
        // background is used.
        if (item.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.cart_bg_goods_bottom_corner);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.cart_bg_goods);
        }

        holder.titleText.setText(item.getTitle());
        // The tips line is filled from getUserName.
        holder.invalidTipsText.setText(item.getUserName());
        // Only the sale type is passed, with null as the second argument.
        holder.typeText.setText(SaleTypeLabel.labelOf(item.getSaleType(), null));
        // The divider shows only for items whose isEnabled is true.
        holder.dividerLine.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
        // The SKU line is hidden only when the title is null; otherwise it shows the title text.
        if(item.getTitle() != null){
            holder.skuText.setVisibility(View.VISIBLE);
            holder.skuText.setText(item.getTitle());
        }else{
            holder.skuText.setVisibility(View.GONE);
        }
        ImageLoader.with(holder.itemView.getContext())
                .error(R.drawable.cart_ic_default)
                .fallback(R.drawable.cart_ic_default)
                .roundCorners((float) DensityUtils.dp(2.0F))
                .loadThumbnail(item.getDisplayImage(), 90, 90, true)
                .fitCenter().into(holder.coverImage);

        // The tag style is reset to the grey default on every bind.
        holder.typeText.setBackgroundResource(R.drawable.cart_bg_goods_type);
        holder.typeText.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Non-static, unlike the other holders, because it reads longClickListener from the enclosing
     * adapter instance.
     */
    class InvalidGoodsViewHolder extends ItemViewHolder {

        private final TextView skuText;
        TextView findSimilarButton;
        ImageView coverImage;
        TextView titleText;
        TextView typeText;
        /**
         * Assigned on each bind and read by all three click handlers, so it is null until the
         * first bind.
         */
        CartItem item;
        TextView invalidTipsText;
        View dividerLine;

        InvalidGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            findSimilarButton = itemView.findViewById(R.id.tv_find_similar);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_works_title);
            typeText = itemView.findViewById(R.id.tv_goods_type);
            invalidTipsText = itemView.findViewById(R.id.tv_works_invalid_tips);
            dividerLine = itemView.findViewById(R.id.view_divider);
            skuText = itemView.findViewById(R.id.tv_sku);
            itemView.setOnLongClickListener(v -> onLongClick(v));
            itemView.setOnClickListener(v -> openItemDetail(itemView, v));
            findSimilarButton.setOnClickListener(v -> openSimilarWorks(itemView, v));
        }

        private boolean onLongClick(View v) {
            longClickListener.onItemLongClick(getAdapterPosition(), item);
            // Returning true consumes the long press, so no click follows the release.
            return true;
        }

        private void openItemDetail(View itemView, View v) {
            // Both the detail page and the similar-works screen are opened with the work's id. The
            // view's context must be an Activity for this cast.
            Router.getInstance().openItemDetail(item.getItemId()).start((Activity) itemView.getContext());
        }

        private void openSimilarWorks(View itemView, View v) {
            Intent intent = new Intent(itemView.getContext(), SimilarWorksActivity.class);
            // The work's id is passed as the "ITEM_ID" extra. This path uses startActivity on the
            // view's context instead of the router.
            intent.putExtra("ITEM_ID", item.getItemId());
            itemView.getContext().startActivity(intent);
        }
    }
}
