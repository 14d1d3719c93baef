/*
 * Section list for the settlement screen whose item rows each show one shop's seller name and
 * avatar. SectionAdapter calls createItem and bindItem, which hand off to the protected
 * createHolder and bindShop so subclasses can change a row's layout or binding. Every item is cast
 * to CartShopBean and every item holder to ShopViewHolder, so the section data must hold only
 * shops.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItemSellerBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartShopBean;

public class ShopSettlementAdapter extends SectionAdapter {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindShop((ShopViewHolder) holder, (CartShopBean) item);
    }

    @Override
    protected RecyclerView.ViewHolder createItem(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected ShopViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cart_item_settlement_craft, parent, false);
        return new ShopViewHolder(view);
    }

    protected void bindShop(ShopViewHolder holder, CartShopBean shop) {
        // The seller is used without a null check, so every CartShopBean given to this adapter
        // needs a seller.
        CartItemSellerBean seller = shop.getSeller();
        holder.name.setText(seller.getUserName());
        // The avatar loads as a 20 by 20 thumbnail, cropped to a circle with 10 dp corners. Both
        // the error and fallback images are the default avatar.
        ImageLoader.with(holder.itemView.getContext())
                .error(R.drawable.svg_ic_set_avatar)
                .fallback(R.drawable.svg_ic_set_avatar)
                .roundCorners((float) DensityUtils.dp2px(10.0F))
                .loadThumbnail(seller.getAvatar(), 20, 20, true)
                .circleCrop()
                .into(holder.avatar);
    }

    static class ShopViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        ShopViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
