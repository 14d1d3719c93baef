/*
 * Binds one CouponCategories record into a live-preview row that shows either a single voucher
 * card or a strip of up to two full-discount tags. onBindViewHolder checks vouchers first, then
 * the full-discount list, and hides both sections when neither has entries. The voucher branch
 * fills its views from the first voucher and wires see-more, rule and buy. The discount branch
 * rebuilds its tag views on every bind with this row's background, size and margins. Clicks are
 * forwarded to the LivePreCouponListener given at construction, and the see-more and buy clicks
 * are also tracked.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.coupon.datamodel.Coupon;
import cc.zenbefen.dongjia.coupon.datamodel.CouponCategories;
import cc.zenbefen.dongjia.coupon.util.PriceFormatter;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

/**
 * 暂不考虑拍品售卖中一个拍品下即有券又有优惠推广条的情况
 *
 */
public class LivePreCouponAdapter extends ViewHolderProvider<CouponCategories, LivePreCouponAdapter.LivePreCouponViewHolder> {

    /**
     * Called from every click lambda, so it must be non-null by the time a row is tapped.
     */
    private LivePreCouponListener listener;

    public LivePreCouponAdapter(LivePreCouponListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Views are looked up once in the holder, so binding does not repeat findViewById.
        return new LivePreCouponViewHolder(inflateItemView(parent, R.layout.scene_item_auction_live_pre_coupon));
    }

    /**
     * Each branch sets both sections' visibility because holders are recycled and may still show
     * the other section from a previous bind.
     */
    @Override
    public void onBindViewHolder(@NonNull LivePreCouponViewHolder viewHolder, CouponCategories data) {
            /*
            * 1. 判断是否存在拍卖券，存在则显示单张代金券
            * 2. 如不存在代金券，则判断是否存在满减推广
            * 2.1 存在则显示优惠券列表（最多2张）
            * 2.2 不存在则不展示
             */

        if (data.getVouchers() != null && data.getVouchers().size() > 0) {
            viewHolder.discountLayout.setVisibility(View.GONE);
            viewHolder.voucherLayout.setVisibility(View.VISIBLE);
            bindVoucher(viewHolder, data);
        } else if (data.getFullDiscount() != null && data.getFullDiscount().size() > 0) {
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.voucherLayout.setVisibility(View.GONE);
            bindCouponList(viewHolder, data);
        } else {
            viewHolder.discountLayout.setVisibility(View.GONE);
            viewHolder.voucherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first voucher is shown. How the buy button behaves depends on how many vouchers
     * exist.
     */
    private void bindVoucher(@NonNull LivePreCouponViewHolder viewHolder, CouponCategories data) {
        viewHolder.realPriceLayout.setVisibility(View.VISIBLE);
        viewHolder.buyView.setVisibility(View.VISIBLE);

        Coupon coupon = data.getVouchers().get(0);
        viewHolder.priceView.setText(MoneyUtils.fenToYuanTrimmed(coupon.getAmount()));
        viewHolder.titleView.setText(coupon.getName());
        // A non-zero dynamicTime means validity counts from purchase; otherwise fixed start and
        // end times are shown. All three values are divided by 1000 before formatting.
        if (coupon.getDynamicTime() != 0) {
            //购买后还可用多久
            viewHolder.timeView.setText(String.format("使用期限：购买后%s内可以使用", cc.zenbefen.dongjia.coupon.util.DateUtil.formatDaysLeft(viewHolder.itemView.getContext(), coupon.getDynamicTime() / 1000L)));
        } else {
            //起止时间
            viewHolder.timeView.setText(String.format("使用期限:%s-%s",
                    cc.zenbefen.dongjia.coupon.util.DateUtil.formatDate(String.valueOf(coupon.getStartTime() / 1000L)),
                    cc.zenbefen.dongjia.coupon.util.DateUtil.formatDate(String.valueOf(coupon.getEndTime() / 1000L))));
        }
        viewHolder.realPriceView.setText(MoneyUtils.fenToYuanTrimmed(coupon.getPrice()));
        // Lambdas are re-created per bind so they refer to this bind's data and coupon.
        viewHolder.seeMoreView.setOnClickListener(v -> {
            listener.onSeeMore();
            EventTracker.create().trackClick("see_more").send();
        });
        viewHolder.ruleView.setOnClickListener(v -> {
            listener.onRuleClick();
        });
        // The click is tracked before branching. A single voucher is bought directly with
        // onCouponBuy(coupon); with two or more, onSeeMore opens the full list instead.
        viewHolder.buyView.setOnClickListener(v -> {
            EventTracker.create().trackClick("buy_immediately").send();
            if (data.getVouchers().size() > 1) {
                listener.onSeeMore();
            } else {
                listener.onCouponBuy(coupon);
            }
        });
    }


    /**
     * Clearing the container first stops recycled rows from piling up tags from earlier binds.
     */
    private void bindCouponList(@NonNull LivePreCouponViewHolder viewHolder, CouponCategories data) {
        viewHolder.couponsContainer.removeAllViews();
        List<Coupon> list = data.getFullDiscount();
        // At most two tags are shown: six entries become subList(0, 2).
        if (data.getFullDiscount().size() > 2) {
            list = data.getFullDiscount().subList(0, 2);
        }

        for (int i = 0; i < list.size(); i++) {
            // Reading the full list by index gives the capped list's elements, since i is at most
            // 1.
            Coupon coupon = data.getFullDiscount().get(i);
            TextView tv = new TextView(viewHolder.itemView.getContext());

            tv.setBackgroundResource(R.drawable.scene_bg_detail_coupon);
            // The single-argument setTextSize uses scaled pixels, so this is 12sp.
            tv.setTextSize(12f);
            tv.setPadding(DensityUtils.dpToPx(4f), DensityUtils.dpToPx(2f), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(2f));
            tv.setTextColor(Color.parseColor("#FFB82727"));
            tv.setText(String.format("满%s减%s", PriceFormatter.formatPriceTrimmed(coupon.getLimitAmount()), MoneyUtils.fenToYuanTrimmed(coupon.getAmount())));

            // Adding the view first gives it the container's default LinearLayout.LayoutParams,
            // which the cast below relies on; before addView they are null.
            viewHolder.couponsContainer.addView(tv);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            // The start margin puts 5dp before every tag, including the first one.
            layoutParams.setMarginStart(DensityUtils.dpToPx(5f));
            tv.setLayoutParams(layoutParams);

            // Both the strip and each tag call onCouponListClick, so any tap in the strip opens
            // the coupon list.
            viewHolder.discountLayout.setOnClickListener(v -> {
                listener.onCouponListClick();
            });

            tv.setOnClickListener(v -> {
                listener.onCouponListClick();
            });
        }
    }

    /**
     * Holds both sections' views; unlike the auction detail holder, it does not round the item
     * view.
     */
    class LivePreCouponViewHolder extends RecyclerView.ViewHolder {

        private final View discountLayout;
        private final LinearLayout couponsContainer;
        private final View voucherLayout;
        private final View seeMoreView;
        private final View ruleView;
        private final TextView priceView;
        private final TextView titleView;
        private final TextView timeView;
        private final TextView realPriceView;
        private final TextView buyView;
        private final View realPriceLayout;

        public LivePreCouponViewHolder(@NonNull View itemView) {
            super(itemView);

            discountLayout = itemView.findViewById(R.id.layoutDiscountCoupon);
            couponsContainer = itemView.findViewById(R.id.layoutCoupons);
            voucherLayout = itemView.findViewById(R.id.layoutVoucherCoupon);
            seeMoreView = itemView.findViewById(R.id.tv_more);
            ruleView = itemView.findViewById(R.id.iv_coupon_rule);
            priceView = itemView.findViewById(R.id.tv_price);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            realPriceView = itemView.findViewById(R.id.tv_real_price);
            buyView = itemView.findViewById(R.id.tv_buy);
            realPriceLayout = itemView.findViewById(R.id.layoutRealPrice);
        }
    }


    /**
     * onCouponBuy receives the single voucher being bought, and onSeeMore comes from the more link
     * or from buy when several vouchers exist.
     */
    public interface LivePreCouponListener {
        void onCouponListClick();

        void onCouponBuy(Coupon coupon);

        void onSeeMore();

        void onRuleClick();
    }
}
