/*
 * Shows the platform-coupon row of a section list: a description and a coupon text built from a
 * CouponSelection, with taps reported to a PlatformCouponClickListener. The adapter creates
 * holders and passes each bind the data together with the adapter's listener. The holder keeps
 * both, so its click handler can report the bound PlatformCoupon and the holder's adapter
 * position. The coupon text shows, in order of preference, the coupon amount, the number of
 * available coupons, or a fixed no-coupon message.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CouponSelection;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;

public class PlatformCouponAdapter extends SectionAdapter {
    private PlatformCouponClickListener clickListener;

    public interface PlatformCouponClickListener {
        /***
         *
         * @param couponSelection coupon clicked
         * @param position index of coupon adapter
         */
        void onCouponClick(PlatformCoupon couponSelection, int position);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(RecyclerView.ViewHolder rawiewHolder, Object data) {
        bindCoupon((PlatformCouponViewHolder) rawiewHolder, (CouponSelection) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public PlatformCouponAdapter(PlatformCouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected PlatformCouponAdapter.PlatformCouponViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.cart_item_platform_coupon, parent, false);
        return new PlatformCouponViewHolder(itemView);
    }

    protected void bindCoupon(PlatformCouponViewHolder holder, CouponSelection couponSelection) {
        holder.bind(couponSelection, clickListener);
    }

    static class PlatformCouponViewHolder extends RecyclerView.ViewHolder {
        TextView reduceDesc;
        View couponLayout;
        TextView couponText;
        private PlatformCouponAdapter.PlatformCouponClickListener listener;
        private CouponSelection item;
        private Context context;

        PlatformCouponViewHolder(@NonNull View itemView) {
            super(itemView);
            reduceDesc = itemView.findViewById(R.id.tv_reduce_des);
            couponLayout = itemView.findViewById(R.id.layout_coupon);
            couponText = itemView.findViewById(R.id.coupon_text);
            context = itemView.getContext();
            // Only the coupon layout takes taps, not the whole row.
            couponLayout.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // Before the first bind the listener is null, so an early tap does nothing and never
            // reads the still-null item.
            if (listener != null) {
                listener.onCouponClick(item.getPlatformCoupon(), getAdapterPosition());
            }
        }

        /**
         * 绑定优惠券UI
         *
         * @param couponSelection 优惠券
         * @param listener        点击反馈
         */
        public void bind(CouponSelection couponSelection, PlatformCouponClickListener listener) {
            this.item = couponSelection;
            this.listener = listener;
            PlatformCoupon couponBean = couponSelection.getPlatformCoupon();
            // Made visible on every bind, so a recycled holder always shows the layout.
            couponLayout.setVisibility(View.VISIBLE);
            String topic = couponBean.getInfo();
            // A coupon with a positive id but no info text gets a money-off description built from
            // its limit amount and amount. With an id of zero or below, the info is used as it is,
            // even when empty.
            if (couponBean.getId() > 0 && TextUtils.isEmpty(topic)) {
                topic = context.getString(R.string.cart_text_prefix_money_off, PriceFormatter.formatFen(couponBean.getLimitAmount()), PriceFormatter.formatFen(couponBean.getAmount()));
            }
            reduceDesc.setText(topic);
            // Reset on every bind because the last branch switches to another color, which a
            // recycled holder would otherwise keep.
            couponText.setTextColor(Color.parseColor("#F24646"));
            if (couponBean.getAmount() > 0) {
                String amount = context.getString(R.string.cart_text_prefix_rmb_negative, PriceFormatter.formatFen(couponBean.getAmount()));
                couponText.setText(amount);
            } else if (couponSelection.getCouponCount() > 0) {
                String amount = context.getString(R.string.cart_coupon_count_available, String.valueOf(couponSelection.getCouponCount()));
                SpannableStringBuilder ssb = new SpannableStringBuilder(amount);
                // Recolors only the final three characters: an 8-character string gets the span
                // from index 5 to 8, and the rest keeps the color set above.
                SpanUtils.setForegroundColor(ssb, Color.parseColor("#666666"), amount.length() - 3, amount.length());
                couponText.setText(ssb);
            } else {
                couponText.setTextColor(Color.parseColor("#666666"));
                couponText.setText("暂无可用平台优惠");
            }
        }
    }
}
