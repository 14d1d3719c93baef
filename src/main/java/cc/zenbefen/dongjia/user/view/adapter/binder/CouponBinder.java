/*
 * Binds the coupon row: it inflates a fixed layout and wires two tap areas to Listener. The
 * CouponItem passed in is not read here.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.CouponItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * 店铺优惠券一行：点券列表看全部，点自己的券看已领的
 */
public class CouponBinder extends ItemBinder<CouponItem, CouponBinder.Holder> {

    private final Listener listener;

    public CouponBinder(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_coupon, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, CouponItem data) {
        // Listeners are set again on each bind, replacing those left from the holder's previous
        // row.
        holder.layoutCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCouponAllClick();
            }
        });
        holder.layoutDiscountCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCouponMineClick();
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View layoutCoupons;
        final View layoutDiscountCoupon;

        /**
         * Both tap areas are looked up once per holder by id.
         */
        Holder(View itemView) {
            super(itemView);
            layoutCoupons = itemView.findViewById(R.id.layoutCoupons);
            layoutDiscountCoupon = itemView.findViewById(R.id.layoutDiscountCoupon);
        }
    }

    /**
     * There is one callback per tap area. Neither passes data, so the listener decides what to
     * open.
     */
    public interface Listener {
        void onCouponAllClick();

        void onCouponMineClick();
    }
}
