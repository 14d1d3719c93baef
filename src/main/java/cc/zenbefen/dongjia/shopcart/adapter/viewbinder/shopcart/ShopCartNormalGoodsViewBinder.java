/*
 * Shows and edits the purchase quantity inside a shopping-cart goods row. The frame binder asks
 * createSubViewHolder for a ViewHolder whose view goes into the frame's container, and calls
 * bindSubHolder on each bind to fill the count, the limit tip and the button states. The holder's
 * click handlers read the model stored by the last bind and pass the proposed change to the
 * listeners given to the constructor, which decide what happens.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart.frame.ShopCartGoodsFrameBinder;
import cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart.frame.ShopCartGoodsSubHolder;
import cc.zenbefen.dongjia.shopcart.listener.CraftsCallback;
import cc.zenbefen.dongjia.shopcart.listener.InvalidGoodsListener;
import cc.zenbefen.dongjia.shopcart.listener.OnQuantityChangeListener;
import cc.zenbefen.dongjia.shopcart.listener.OnQuantityClickListener;
import cc.zenbefen.dongjia.tradeline.shopcart.model.ShopCartWorksModel;

public class ShopCartNormalGoodsViewBinder extends ShopCartGoodsFrameBinder<ShopCartNormalGoodsViewBinder.ViewHolder> {
    /**
     * Both listeners are read by ViewHolder through the binder passed into its constructor, not
     * stored in the holder.
     */
    private OnQuantityClickListener deleteListener;
    private OnQuantityChangeListener quantityListener;

    public ShopCartNormalGoodsViewBinder(InvalidGoodsListener<ShopCartWorksModel> invalidGoodsListener, CraftsCallback<ShopCartWorksModel> craftsCallback, OnQuantityClickListener deleteListener, OnQuantityChangeListener quantityListener) {
        super(invalidGoodsListener, craftsCallback);
        this.deleteListener = deleteListener;
        this.quantityListener = quantityListener;
    }

    public ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_shop_cart_quantity, parent, false);
        return new ViewHolder(view,this);
    }

    @Override
    protected void bindSubHolder(ViewHolder holder, ShopCartWorksModel data) {
        holder.model = data;
        holder.mTvQuantity.setText(String.valueOf(data.getQuantity()));
        // The tip text depends on getLimitTipsType: type 1 shows the purchase limit from
        // getLimitCount, and any other type shows the stock from getStock.
        if (data.showLimitTips()) {
            holder.mTvLimitTips.setVisibility(View.VISIBLE);
            String limitTips;
            if (data.getLimitTipsType() == 1) {
                limitTips = holder.getString(R.string.text_cart_tips_limit_purchase, data.getLimitCount());
            } else {
                limitTips = holder.getString(R.string.text_cart_tips_under_stock, data.getStock());
            }
            holder.mTvLimitTips.setText(limitTips);
        } else {
            holder.mTvLimitTips.setVisibility(View.GONE);
        }

        // Add is enabled only below the maximum and reduce only above the minimum; with quantity
        // 5, min 1 and max 3, add is disabled, reduce stays enabled, and the red colour below
        // marks the count as over the limit.
        holder.mTvAdd.setEnabled(data.getQuantity() < data.getMaxQuantity());
        holder.mTvReduce.setEnabled(data.getQuantity() > data.getMinQuantity());
        holder.mTvQuantity.setTextColor(data.getQuantity() > data.getMaxQuantity() ? holder.getColor(R.color.main_red) : holder.getColor(R.color.main_black));
    }

    @Override
    public ShopCartGoodsSubHolder createSubViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater,parent);
    }

    static class ViewHolder extends ShopCartGoodsSubHolder {

        @Bind(R.id.tv_quantity_reduce)
        TextView mTvReduce;
        @Bind(R.id.tv_quantity_add)
        TextView mTvAdd;
        @Bind(R.id.tv_quantity_num)
        TextView mTvQuantity;
        @Bind(R.id.tv_limit_tips)
        TextView mTvLimitTips;

        private ShopCartWorksModel model;


        /**
         * Click listeners are attached once, when the holder is created; which item they act on is
         * decided by model at click time.
         */
        public ViewHolder(@NonNull View itemView, ShopCartNormalGoodsViewBinder binder) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mTvQuantity.setOnClickListener(v -> onQuantityClick(binder, v));
            mTvAdd.setOnClickListener(v -> onAddClick(binder, v));
            mTvReduce.setOnClickListener(v -> onReduceClick(binder, v));
        }

        /**
         * Tapping the count itself goes to deleteListener.onQuantityClick, not to the quantity
         * listener.
         */
        void onQuantityClick(ShopCartNormalGoodsViewBinder binder, View clickView) {
            binder.deleteListener.onQuantityClick(getPosition(), model);
        }


        /**
         * Proposes old plus one without checking the maximum; bindSubHolder disables the add view
         * when quantity is at or above it.
         */
        void onAddClick(ShopCartNormalGoodsViewBinder binder, View clickView) {
            int old = model.getQuantity();
            int now = old + 1;
            binder.quantityListener.onQuantityChange(getPosition(), old, now, model);
        }

        /**
         * Worked example: old 5 with max 3 gives now 4, which is clamped to 3, so one tap reports
         * a change from 5 to 3.
         */
        void onReduceClick(ShopCartNormalGoodsViewBinder binder, View clickView) {
            int old = model.getQuantity();
            int now = old - 1;
            // a quantity above the maximum is reduced straight to the maximum
            if (now > model.getMaxQuantity()) {
                now = model.getMaxQuantity();
            }

            binder.quantityListener.onQuantityChange(getPosition(), old, now, model);
        }
    }
}
