/*
 * Binds the header card of the goods detail list from a ProductInfo. It shows the title, the main
 * price, an optional struck-through original price, an optional coupon row, a type label and an
 * optional note. bindItem first hides every optional view, since holders are recycled, then turns
 * each back on only when its PriceInfo value calls for it. The three build methods produce the
 * price texts as SpannableStringBuilders with SpanUtils size and bold spans. The activity price
 * and coupon price are checked independently, so both extras can show at once.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.model.PriceInfo;
import cc.zenbefen.dongjia.goods.model.ProductInfo;
import cc.zenbefen.dongjia.goods.utils.GoodsType;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;

public class GoodsDetailHeaderDelegate extends SectionAdapter {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((HeaderViewHolder) holder, (ProductInfo) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected HeaderViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.goods_item_detail_optimization_header, parent, false);
        return new HeaderViewHolder(view);
    }

    protected void bindItem(HeaderViewHolder holder, ProductInfo productInfo) {
        holder.unitPrice.setVisibility(View.GONE);
        holder.originalPrice.setVisibility(View.GONE);
        holder.couponLayout.setVisibility(View.GONE);

        holder.title.setText(productInfo.getTitle());

        // The main price and all the extras are derived from this one PriceInfo taken from the
        // product's detail.
        PriceInfo priceInfo = productInfo.getDetail();
        holder.realPrice.setText(buildPriceText(priceInfo));

        // The original price is shown, struck through, only when an activity price replaces it in
        // the main line. setPaintFlags replaces the whole flag set, so anti-aliasing is passed
        // alongside the strikethrough to keep it on.
        if (priceInfo.getActivityPrice() > 0) {
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.originalPrice.setText(buildOriginalPriceText(priceInfo));
        }

        if (priceInfo.getCouponPrice() > 0) {
            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.couponPrice.setText(buildCouponPriceText(priceInfo));
        }

        holder.typeLabel.setText(priceInfo.getType() == GoodsType.CUSTOM.get() ? "定制款" : "现货款");

        if (EmptyUtils.isNotEmpty(priceInfo.getNote())) {
            holder.unitPrice.setVisibility(View.VISIBLE);
            holder.unitPrice.setText(priceInfo.getNote());
        }
    }

    private SpannableStringBuilder buildPriceText(PriceInfo priceInfo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String price;
        // The activity price is preferred whenever it is above zero, matching the check in
        // bindItem. Otherwise the original price fills the main line.
        if (priceInfo.getActivityPrice() > 0) {
            price = MoneyUtils.fenToYuanTrimmed(priceInfo.getActivityPrice());
        } else {
            price = MoneyUtils.fenToYuanTrimmed(priceInfo.getOriginalPrice());
        }
        builder.append("¥").append(price);
        // Size 10 applies only to the ¥ sign at [0, 1); the amount keeps the view's own text size.
        SpanUtils.setAbsoluteSize(builder, 10, 0, 1);

        if (priceInfo.isPriceFrom()) {
            builder.append("起");
            // The size-11 span covers just the appended suffix, the last character of the text.
            SpanUtils.setAbsoluteSize(builder, 11, builder.length() - 1, builder.length());
        }
        return builder;
    }

    private SpannableStringBuilder buildOriginalPriceText(PriceInfo priceInfo) {
        String price = "¥" + MoneyUtils.fenToYuanTrimmed(priceInfo.getOriginalPrice());
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        if (priceInfo.isPriceFrom()) {
            builder.append("起");
        }
        return builder;
    }

    private SpannableStringBuilder buildCouponPriceText(PriceInfo priceInfo) {
        String price = MoneyUtils.fenToYuanTrimmed(priceInfo.getCouponPrice());
        SpannableStringBuilder builder = new SpannableStringBuilder("¥" + price);
        if (priceInfo.isPriceFrom()) {
            builder.append("起");
        }
        // Example: amount text 12.5 with a from-price gives ¥12.5 plus the suffix, length 6. Size
        // 10 spans [0, 6), and bold plus size 15 span [1, 5). Using price.length() + 1 as the end
        // keeps the digit spans off the ¥ sign and the suffix.
        SpanUtils.setAbsoluteSize(builder, 10, 0, builder.length());
        SpanUtils.setBold(builder, 1, price.length() + 1);
        SpanUtils.setAbsoluteSize(builder, 15, 1, price.length() + 1);
        return builder;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView realPrice;
        private final TextView originalPrice;
        private final TextView typeLabel;
        private final TextView unitPrice;
        private final TextView couponPrice;
        private final View couponLayout;
        private final TextView title;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            realPrice = itemView.findViewById(R.id.tv_real_price);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            typeLabel = itemView.findViewById(R.id.tv_type);
            unitPrice = itemView.findViewById(R.id.tv_unit_price);
            couponPrice = itemView.findViewById(R.id.tv_coupon_price);
            title = itemView.findViewById(R.id.tv_title);
            couponLayout = itemView.findViewById(R.id.layout_coupon);
        }
    }
}
