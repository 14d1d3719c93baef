/*
 * Shows the shop-coupon row of a section list from a CartSettlement. It works like the
 * platform-coupon row, but a tap reports the whole settlement. bind stores the settlement and
 * listener in the holder, then fills a description and a coupon text from the settlement's
 * SellerCouponBean. The click handler passes that settlement and the holder's adapter position to
 * the PrepayCouponClickListener. The coupon text shows the amount, or else the available coupon
 * count, or else a fixed no-coupon message.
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
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.CartSettlement;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerCouponBean;
import cc.zenbefen.dongjia.shopcart.util.PriceFormatter;

public class PrepayCouponAdapter extends SectionAdapter {
    private PrepayCouponClickListener clickListener;

    public interface PrepayCouponClickListener {
        /***
         *
         * @param settlement coupon clicked
         * @param position index of coupon adapter
         */
        void onCouponClick(CartSettlement settlement, int position);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(RecyclerView.ViewHolder rawiewHolder, Object data) {
        bindCoupon((PrepayCouponViewHolder) rawiewHolder, (CartSettlement) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public PrepayCouponAdapter(PrepayCouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected PrepayCouponViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.cart_item_prepay_coupon, parent, false);
        return new PrepayCouponViewHolder(itemView);
    }

    protected void bindCoupon(PrepayCouponViewHolder holder, CartSettlement settlement) {
        holder.bind(settlement, clickListener);
    }

    static class PrepayCouponViewHolder extends RecyclerView.ViewHolder {
        private PrepayCouponClickListener listener;
        private CartSettlement settlement;
        private TextView reduceDesc;
        private View couponLayout;
        private TextView couponText;
        private Context context;

        PrepayCouponViewHolder(@NonNull View itemView) {
            super(itemView);
            reduceDesc = itemView.findViewById(R.id.tv_reduce_des);
            couponLayout = itemView.findViewById(R.id.layout_coupon);
            couponText = itemView.findViewById(R.id.coupon_text);
            context = itemView.getContext();
            // Only the coupon layout takes taps, not the whole row.
            couponLayout.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // A tap before the first bind finds a null listener and does nothing.
            if (listener != null) {
                listener.onCouponClick(settlement, getAdapterPosition());
            }
        }

        /**
         * 绑定优惠券UI
         *
         * @param settlement      优惠券
         * @param listener        点击反馈
         */
        public void bind(CartSettlement settlement, PrepayCouponClickListener listener) {
            this.listener = listener;
            this.settlement = settlement;
            SellerCouponBean couponBean = settlement.getSellerCoupon();
            String topic = couponBean.getInfo();
            // A positive id with empty info gets a money-off description built from limit amount
            // and amount; in every other case the info is shown unchanged.
            if (couponBean.getId() > 0 && TextUtils.isEmpty(topic)) {
                topic = context.getString(R.string.cart_text_prefix_money_off, PriceFormatter.formatFen(couponBean.getLimitAmount()), PriceFormatter.formatFen(couponBean.getAmount()));
            }
            reduceDesc.setText(topic);
            String amount;
            // A positive amount always takes this branch, even when the settlement also has a
            // coupon count.
            if (couponBean.getAmount() > 0) {
                amount = context.getString(R.string.cart_text_prefix_rmb_negative, PriceFormatter.formatFen(couponBean.getAmount()));
                SpannableStringBuilder ssb = new SpannableStringBuilder(amount);
                // Sets absolute size 15 on the first two characters, indexes 0 to 2, of the
                // formatted amount.
                SpanUtils.setAbsoluteSize(ssb, 15, 0, 2);
                couponText.setText(ssb);
            } else if (settlement.getCount() > 0) {
                amount = context.getString(R.string.cart_coupon_count_available, String.valueOf(settlement.getCount()));
                SpannableStringBuilder ssb = new SpannableStringBuilder(amount);
                // Colors every character except the final three: an 8-character string gets the
                // color on indexes 0 to 5.
                SpanUtils.setForegroundColor(ssb, Color.parseColor("#F24646"), 0, amount.length() - 3);
                couponText.setText(ssb);
            } else {
                // No branch of this method sets couponText's color, so it keeps whatever color it
                // already has.
                couponText.setText("暂无可用店铺优惠");
            }
        }
    }
}
