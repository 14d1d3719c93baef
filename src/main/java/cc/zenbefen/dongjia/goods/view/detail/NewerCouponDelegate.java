/*
 * Binds a new-customer coupon pack card from a TimeRange, showing a description line and a receive
 * button. Any tap on the card is reported to NewerCouponListener. The TimeRange fields are used as
 * money amounts: getEndTime as afterReceive and getStartTime as priceOff. isEnabled decides which
 * state is shown: it hides the button and selects the first pair of texts in buildTitle.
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
import cc.zenbefen.dongjia.goods.model.TimeRange;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

import java.text.DecimalFormat;

public class NewerCouponDelegate extends SectionAdapter {
    /**
     * Shared by every bind of this delegate and passed to MoneyUtils.formatAmount. The pattern
     * keeps at most two fraction digits and drops trailing zeros, so 5.50 becomes 5.5 and 3.00
     * becomes 3.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#.##");

    private final NewerCouponListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((NewerCouponViewHolder) holder, (TimeRange) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public interface NewerCouponListener {
        void onNewerCouponPackReceive();
    }

    public NewerCouponDelegate(NewerCouponListener listener) {
        this.listener = listener;
    }

    protected NewerCouponViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.goods_item_new_customer_red_pack, parent, false);
        return new NewerCouponViewHolder(view);
    }

    protected void bindItem(NewerCouponViewHolder holder, TimeRange timeRange) {
        if (timeRange.isEnabled()) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between the two states.
            holder.receiveButton.setVisibility(View.INVISIBLE);
        } else {
            holder.receiveButton.setVisibility(View.VISIBLE);
        }
        // setPaintFlags replaces the whole flag set, so any other flag such as strikethrough is
        // cleared and only anti-aliasing remains.
        holder.description.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        holder.description.setText(buildTitle(timeRange));

        // The whole card is clickable in both states, so a click is reported even when isEnabled
        // is true.
        holder.itemView.setOnClickListener(this::onReceiveClick);
    }

    private void onReceiveClick(View view) {
        if (listener != null)
            listener.onNewerCouponPackReceive();
    }


    private SpannableStringBuilder buildTitle(TimeRange timeRange) {
        // Starts empty. When isEnabled is false and priceOff is zero or less, no branch replaces
        // it and the description is blank.
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        long afterReceive = timeRange.getEndTime();
        long priceOff = timeRange.getStartTime();
        if (timeRange.isEnabled()) {
            // Enabled: a positive afterReceive shows that amount formatted with priceFormat;
            // otherwise a fixed text with no amount is shown.
            if (afterReceive > 0) {
                builder = new SpannableStringBuilder("新人券包已领取" + ", 购买立减"
                        + MoneyUtils.formatAmount(afterReceive, priceFormat)
                        + "元");
            } else {
                builder = new SpannableStringBuilder("新人券包已领取，该商品已是最低价");
            }
        } else {
            if (priceOff > 0) {
                // Not enabled and priceOff is positive. With a positive afterReceive, both amounts
                // are shown: priceOff through priceFormat and afterReceive through
                // formatAmountWan. Otherwise only the priceOff amount is shown.
                if (afterReceive > 0) {
                    builder = new SpannableStringBuilder("领取新人"
                            + MoneyUtils.formatAmount(priceOff, priceFormat)
                            + "元劵包 " + "该商品再减"
                            + MoneyUtils.formatAmountWan(afterReceive)
                            + "元 ");
                } else {
                    builder = new SpannableStringBuilder("领取新人特权及价值"
                            + MoneyUtils.formatAmount(priceOff, priceFormat)
                            + "元礼包");
                }
            }
        }
        return builder;
    }

    static class NewerCouponViewHolder extends RecyclerView.ViewHolder {
        private final TextView description;
        private final View receiveButton;

        public NewerCouponViewHolder(@NonNull View itemView) {
            super(itemView);
            RoundCornerHelper.setRoundCorner(itemView, 2.0F);
            description = itemView.findViewById(R.id.tv_gift_bag_description);
            receiveButton = itemView.findViewById(R.id.btnReceive);
        }
    }
}
