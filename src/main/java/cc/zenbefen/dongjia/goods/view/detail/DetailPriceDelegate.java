/*
 * Binds the price card of the goods detail list from a PriceInfo: a type label, one styled price
 * line and an optional note. bindItem picks one of three layouts for the price line in a fixed
 * order: activity price first, then coupon price, then the original price alone. Each layout is
 * built as a SpannableStringBuilder with SpanTextUtils styles. The format helpers turn the
 * PriceInfo amounts into text through MoneyUtils.fenToYuanTrimmed and add the from-price suffix
 * when isPriceFrom is set.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.binding.PriceBinding;
import cc.zenbefen.dongjia.goods.model.PriceInfo;
import cc.zenbefen.dongjia.goods.utils.GoodsType;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

public class DetailPriceDelegate extends SectionAdapter {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((PriceViewHolder) holder, (PriceInfo) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    protected PriceViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.goods_item_detail_price, parent, false);
        return new PriceViewHolder(view);
    }

    protected void bindItem(PriceViewHolder holder, PriceInfo priceInfo) {
        // Reset because holders are recycled. bindNote only ever turns the note view on, so
        // without this reset a note from an earlier item would stay visible.
        holder.binding.unitPrice.setVisibility(View.GONE);
        // Any type other than GoodsType.CUSTOM gets the second label.
        holder.binding.type.setText(priceInfo.getType() == GoodsType.CUSTOM.get() ? "定制款" : "现货款");

        holder.binding.realPrice.setVisibility(View.VISIBLE);

        // An activity price wins even when a coupon price is also set. The coupon branch is
        // reached only when the activity price is zero or less.
        if (hasActivityPrice(priceInfo)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("活动价").append(" ");
            builder.append(SpanTextUtils.applySmallStyle("¥"));
            builder.append(SpanTextUtils.applyTitleStyle(formatActivityPrice(priceInfo)));
            builder.append(" ");
            // In this branch the suffix follows only the struck-through original price, not the
            // activity price itself.
            builder.append(SpanTextUtils.applyColoredStrikethrough(" ¥" + formatOriginalPrice(priceInfo) + formatSuffix(priceInfo),
                    Color.parseColor("#808080")));
            holder.binding.realPrice.setText(builder);
        } else if (hasCouponPrice(priceInfo)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("券后价").append(" ");
            builder.append(SpanTextUtils.applySmallStyle(("¥")));
            builder.append(SpanTextUtils.applyTitleStyle(formatCouponPrice(priceInfo)));
            builder.append(SpanTextUtils.applySmallStyle(formatSuffix(priceInfo)));
            builder.append(" ");
            builder.append(SpanTextUtils.applyColoredStrikethrough(" ¥" + formatOriginalPrice(priceInfo) + formatSuffix(priceInfo),
                    Color.parseColor("#808080")));
            holder.binding.realPrice.setText(builder);
        } else {
            // With neither an activity nor a coupon price above zero, the original price is shown
            // alone and without strikethrough: the ¥ sign, the amount, then the suffix if any.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(SpanTextUtils.applySmallStyle("¥"));
            builder.append(SpanTextUtils.applyTitleStyle(formatOriginalPrice(priceInfo)));
            builder.append(SpanTextUtils.applySmallStyle(formatSuffix(priceInfo)));
            holder.binding.realPrice.setText(builder);
        }

        bindNote(holder, priceInfo);
    }

    private boolean hasCouponPrice(PriceInfo priceInfo) {
        // A coupon price of zero or below counts as no coupon price.
        return priceInfo.getCouponPrice() > 0;
    }

    private boolean hasActivityPrice(PriceInfo priceInfo) {
        return priceInfo.getActivityPrice() > 0;
    }

    private void bindNote(PriceViewHolder holder, PriceInfo priceInfo) {
        if (EmptyUtils.isNotEmpty(priceInfo.getNote())) {
            holder.binding.unitPrice.setVisibility(View.VISIBLE);
            holder.binding.unitPrice.setText(priceInfo.getNote());
        }
    }

    private String formatActivityPrice(PriceInfo priceInfo) {
        return MoneyUtils.fenToYuanTrimmed(priceInfo.getActivityPrice());
    }

    private String formatOriginalPrice(PriceInfo priceInfo) {
        return MoneyUtils.fenToYuanTrimmed(priceInfo.getOriginalPrice());
    }

    /**
     * Returns an empty string when the price is not a from-price, so callers can append the result
     * unconditionally.
     */
    private String formatSuffix(PriceInfo priceInfo) {
        if (priceInfo.isPriceFrom()) {
            return "起";
        }
        return "";
    }

    private String formatCouponPrice(PriceInfo priceInfo) {
        return MoneyUtils.fenToYuanTrimmed(priceInfo.getCouponPrice());
    }

    static class PriceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound once, when the holder's view is created, and reused on every later bind.
         */
        PriceBinding binding;

        PriceViewHolder(@NonNull View itemView) {
            super(itemView);
            RoundCornerHelper.setRoundCorner(itemView, 2.0F);
            binding = PriceBinding.bind(itemView);
        }
    }
}
