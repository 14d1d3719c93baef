/*
 * Binds one CouponCategories record into a row that shows either a single voucher card or a strip
 * of up to two full-discount tags, never both. onBindViewHolder checks vouchers first, then the
 * full-discount list, and hides both sections when neither has entries. The voucher branch fills
 * price, title, validity and sale price from the first voucher and wires its buttons. The discount
 * branch rebuilds its tag TextViews in couponsContainer on every bind. Clicks are not handled here
 * but forwarded to the CouponActionListener given at construction, and the see-more and buy clicks
 * are also tracked through EventTracker.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.graphics.Color;
import android.util.TypedValue;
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
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

/**
 * 暂不考虑拍品售卖中一个拍品下即有券又有优惠推广条的情况
 *
 */
public class AuctionDetailCouponAdapter extends ViewHolderProvider<CouponCategories, AuctionDetailCouponAdapter.AuctionDetailCouponViewHolder> {

    /**
     * Receives every click from bound rows; it is dereferenced inside the click lambdas, so it
     * must be non-null by the time a row is tapped.
     */
    private CouponActionListener listener;

    public AuctionDetailCouponAdapter(CouponActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The holder looks up all child views once at creation, so binding never repeats
        // findViewById.
        return new AuctionDetailCouponViewHolder(inflateItemView(parent, R.layout.scene_item_auction_detail_coupon));
    }

    /**
     * Both sections' visibility is set in every branch because holders are recycled: a row that
     * last showed a voucher must hide it when the new data has only discounts.
     */
    @Override
    public void onBindViewHolder(@NonNull AuctionDetailCouponViewHolder viewHolder, CouponCategories data) {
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
     * Only vouchers.get(0) is displayed even when several vouchers exist; the buy button then
     * changes behaviour rather than the card.
     */
    private void bindVoucher(@NonNull AuctionDetailCouponViewHolder viewHolder, CouponCategories data) {
        viewHolder.realPriceLayout.setVisibility(View.VISIBLE);
        viewHolder.buyView.setVisibility(View.VISIBLE);

        Coupon coupon = data.getVouchers().get(0);
        viewHolder.priceView.setText(MoneyUtils.fenToYuanTrimmed(coupon.getAmount()));
        viewHolder.titleView.setText(coupon.getName());
        // A non-zero dynamicTime means validity counts from purchase and is shown as a duration;
        // otherwise the fixed start and end times are shown. Each value is divided by 1000 before
        // formatting, and the start and end are passed to formatDate as strings.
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
        // Listeners are set again on every bind so the lambdas capture the current data and
        // coupon, not those of a row this holder showed earlier.
        viewHolder.seeMoreView.setOnClickListener(v -> {
            listener.onSeeMore();
            EventTracker.create().trackClick("see_more").send();
        });
        viewHolder.ruleView.setOnClickListener(v -> {
            listener.onRuleClick();
        });
        // The click is tracked first. With one voucher the buy goes straight to onCouponBuy with
        // that voucher; with two or more, onSeeMore is called instead, so the user chooses from
        // the full list.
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
     * Tags from a previous bind are removed first; without this a recycled row would keep adding
     * tags.
     */
    private void bindCouponList(@NonNull AuctionDetailCouponViewHolder viewHolder, CouponCategories data) {
        viewHolder.couponsContainer.removeAllViews();
        List<Coupon> list = data.getFullDiscount();
        // Caps the displayed tags at two: a list of 5 becomes subList(0, 2), while a list of 1 or
        // 2 is used as is.
        if (data.getFullDiscount().size() > 2) {
            list = data.getFullDiscount().subList(0, 2);
        }

        for (int i = 0; i < list.size(); i++) {
            // Indexing the full list gives the same elements as the capped list, because i stays
            // below list.size(), which is at most 2.
            Coupon coupon = data.getFullDiscount().get(i);
            TextView tv = new TextView(viewHolder.itemView.getContext());

            tv.setBackgroundResource(R.drawable.ui_toy_bg_coupon);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setPadding(DensityUtils.dpToPx(10f), DensityUtils.dpToPx(3f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(3f));
            tv.setTextColor(Color.parseColor("#BF2121"));
            tv.setText(String.format("满%s减%s", PriceFormatter.formatPriceTrimmed(coupon.getLimitAmount()), MoneyUtils.fenToYuanTrimmed(coupon.getAmount())));

            // The view is added before its layout params are read: addView gives a child with no
            // params the container's default LinearLayout.LayoutParams, so getLayoutParams would
            // be null before this call.
            viewHolder.couponsContainer.addView(tv);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.setMarginEnd(DensityUtils.dpToPx(15f));
            tv.setLayoutParams(layoutParams);

            // The whole discount strip and each tag forward to the same onCouponListClick, so
            // tapping anywhere in the strip opens the coupon list.
            viewHolder.discountLayout.setOnClickListener(v -> {
                listener.onCouponListClick();
            });

            tv.setOnClickListener(v -> {
                listener.onCouponListClick();
            });
        }
    }

    /**
     * Holds the views of both sections; which section is visible is decided on each bind.
     * RoundCornerHelper rounds the item view once, at creation.
     */
    class AuctionDetailCouponViewHolder extends RecyclerView.ViewHolder {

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

        public AuctionDetailCouponViewHolder(@NonNull View itemView) {
            super(itemView);
            RoundCornerHelper.roundCorners(itemView, 2);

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
     * onCouponBuy receives the single voucher being bought, onCouponListClick comes from the
     * discount strip, onSeeMore comes from the more link or from buy when several vouchers exist,
     * and onRuleClick comes from the rule icon.
     */
    public interface CouponActionListener {
        void onCouponBuy(Coupon coupon);

        void onCouponListClick();

        void onSeeMore();

        void onRuleClick();
    }
}
