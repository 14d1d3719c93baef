/*
 * RecyclerView adapter with a single view type that lists claimable add-on coupons. The
 * framework's create and bind calls go through createCouponHolder and bindCouponHolder. On each
 * bind the adapter's AddOnCouponListener is copied into the holder before the coupon is shown.
 * Tapping the claim icon reports the coupon to that listener unless it is already received.
 * Validity text follows the same relative-or-fixed rule as the add-on list's coupon rows.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnCouponModel;
import cc.zenbefen.dongjia.shopcart.listener.AddOnCouponListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CouponAdapter extends RecyclerView.Adapter {

    private List<AddOnCouponModel> coupons = new ArrayList<>();
    private AddOnCouponListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CouponItemViewHolder.
        bindCouponHolder((CouponItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCouponHolder(viewGroup, i);
    }

    public void setListener(AddOnCouponListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given coupons into the adapter's own list and redraws everything.
     */
    public void setCoupons(List<AddOnCouponModel> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public void appendCoupons(List<AddOnCouponModel> coupons) {
        // The insert range starts at the old size, so only the new rows are laid out and animated.
        int start = this.coupons.size();
        this.coupons.addAll(coupons);
        notifyItemRangeInserted(start, coupons.size());
    }

    public CouponItemViewHolder createCouponHolder(ViewGroup parent, int viewType) {
        return new CouponItemViewHolder(parent);
    }

    public void bindCouponHolder(CouponItemViewHolder holder, int position) {
        // The listener is reassigned on every bind, so a change made through setListener reaches a
        // holder the next time it is bound.
        holder.listener = this.listener;
        holder.bind(coupons.get(position));
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public static class CouponItemViewHolder extends RecyclerView.ViewHolder {
        AddOnCouponListener listener;
        private AddOnCouponModel coupon;
        private ImageView icon;
        private TextView desc;
        private ImageView leftBg;
        private TextView priceRmb;
        private TextView couponPrice;
        private TextView reduce;
        private TextView couponName;
        private TextView validDate;
        private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#.##");

        public CouponItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_coupon_add_on, parent, false));

            icon = itemView.findViewById(R.id.iv_get_coupon);
            desc = itemView.findViewById(R.id.tv_get_des);
            leftBg = itemView.findViewById(R.id.iv_left_coupon_bg);
            priceRmb = itemView.findViewById(R.id.tv_price_rmb);
            couponPrice = itemView.findViewById(R.id.tv_coupon_price);
            reduce = itemView.findViewById(R.id.tv_reduce);
            couponName = itemView.findViewById(R.id.tv_coupon_name);
            validDate = itemView.findViewById(R.id.tv_coupon_valid_data);

            // The listener is called without a null check, so setListener must be called before
            // any unclaimed coupon can be tapped.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A coupon already received ignores taps and is not reported again.
                    if (coupon.getReceived()) {
                        return;
                    }
                    listener.onAddOnCouponChanged(coupon);
                }
            });
        }

        public void bind(AddOnCouponModel coupon) {
            this.coupon = coupon;
            // The received flag switches both the caption and the icon drawable between the
            // claimed and claimable states.
            desc.setText(coupon.getReceived() ? "已领取" : "立即领取");
            icon.setImageResource(coupon.getReceived() ? R.drawable.cart_add_on_coupon_get_disable : R.drawable.cart_add_on_coupon_get_enable);
            couponPrice.setText(MoneyUtils.formatAmount(coupon.getAmount(), PRICE_FORMAT));
            // The formatted threshold is inserted into the cart_add_on_coupon_limit string
            // resource.
            reduce.setText(itemView.getContext().getString(R.string.cart_add_on_coupon_limit, MoneyUtils.formatAmount(coupon.getLimitAmount(), PRICE_FORMAT)));
            couponName.setText(coupon.getName());
            // A non-zero dynamicTime, in milliseconds, is shown as days after claiming. Otherwise
            // the fixed start and end dates are shown.
            if (coupon.getDynamicTime() != 0) {
                validDate.setText(String.format("有效期：领取后%s内可用", formatDays(coupon.getDynamicTime() / 1000)));
            } else {
                validDate.setText(String.format("有效期：%s~%s", formatDate(coupon.getStartTime()), formatDate(coupon.getEndTime())));
            }
        }

        private String formatDate(long timestamp) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            return format.format(new Date(timestamp));
        }

        /**
         * Takes seconds and returns whole days padded to two characters. For example, 86400 gives
         * " 1天" and 864000 gives "10天".
         */
        public static String formatDays(long time) {
            time = Math.abs(time);

            long day;
            StringBuilder sb = new StringBuilder();

            day = TimeUnit.SECONDS.toDays(time);
            if (day >= 0) {
                sb.append(String.format("%2d", day)).append("天");
            }
            return sb.toString();
        }
    }
}
