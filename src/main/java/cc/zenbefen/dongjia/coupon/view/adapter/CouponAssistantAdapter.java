/*
 * Binds assistance-campaign coupons to list rows. For each CouponDetail, onBindViewHolder fills in
 * the amount, threshold, title, progress text and a progress bar. It first resets the row to the
 * red available look, then overrides that by process status: 1 is running with a live countdown, 2
 * succeeded, 3 expired and greyed. AssistantViewHolder finds the row views once and owns one
 * CountDownHelper per row. Row taps and the countdown reaching zero go out through the
 * AssistantActionListener given to the constructor, and each tick also writes the remaining time
 * back into the bound item.
 */
package cc.zenbefen.dongjia.coupon.view.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.CouponDetail;
import cc.zenbefen.dongjia.coupon.util.DateUtil;
import cc.zenbefen.dongjia.coupon.util.PriceFormatter;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.widgets.CountDownHelper;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class CouponAssistantAdapter extends ViewHolderProvider<CouponDetail, CouponAssistantAdapter.AssistantViewHolder> {

    /**
     * Must be non-null, because row clicks and the countdown's zero tick call it without a check.
     */
    private AssistantActionListener listener;

    public CouponAssistantAdapter(AssistantActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the item layout's params apply.
        return new AssistantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item_user_assistant_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final AssistantViewHolder holder, final CouponDetail item) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The leading " ¥ " is three characters, so the span range 0..3 below covers just the
        // symbol and its spaces, sizing them at 14dp while the number keeps the view's text size.
        spannableStringBuilder.append(" ¥ " + MoneyUtils.fenToYuanTrimmed(item.getAmount()));
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.amountText.setText(spannableStringBuilder);

        holder.limitAmountText.setText(String.format("满%s可用", PriceFormatter.formatPriceTrimmed(item.getLimitAmount())));
        holder.titleText.setText(item.getName());

        SpannableStringBuilder progressBuilder = new SpannableStringBuilder();
        // "助力进度" is four characters, so index 4 is the space: with 3 of 5 helpers the text is
        // "助力进度 3/5" (length 8) and the span 4..8 colours " 3/5".
        String text = String.format("助力进度 %d/%d", item.getAssistancerCount(), item.getLimitAssistancerCount());
        progressBuilder.append(text);
        progressBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f24646")), 4, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Rows are recycled, so these defaults are reapplied on every bind; otherwise a row last
        // used for an expired coupon would keep its grey colours and backgrounds, and its
        // countdown area could stay visible.
        holder.timeBackground.setVisibility(View.GONE);
        holder.descText.setVisibility(View.VISIBLE);

        holder.descText.setTextColor(Color.parseColor("#333333"));
        holder.detailText.setTextColor(Color.parseColor("#F24646"));
        holder.amountText.setTextColor(Color.parseColor("#F24646"));
        holder.limitAmountText.setTextColor(Color.parseColor("#F24646"));
        holder.progressLayout.setCardBackgroundColor(Color.parseColor("#F24646"));
        holder.topBg.setImageResource(R.drawable.coupon_bg_available_top);
        holder.bottomBg.setImageResource(R.drawable.coupon_bg_available_bottom);
        holder.detailText.setBackgroundResource(R.drawable.coupon_shape_btn_use);

        // A recycled row may still hold the countdown listener of the item it showed before.
        holder.countdown.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long time) {
            }
        });

        if (item.getProcessStatus() == 1) {
            holder.timeBackground.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.GONE);

            holder.statusIcon.setImageResource(R.drawable.coupon_ic_assistant_start);
            // The countdown runs only while time remains. Otherwise the no-op listener set above
            // stays, so this row never reports a finish for this item.
            if (item.getRemainTime() > 0) {
                holder.countdown.setTargetTime(item.getExtraValue());
                holder.countdown.setListener(new CountDownHelper.CountDownListener() {
                    @Override
                    public void onTick(long time) {
                        // Each tick stores the value, scaled by 1000, back into the item so a
                        // later rebind sees the current remaining time. The zero tick also
                        // notifies the listener.
                        if (time == 0) {
                            listener.onCountdownFinished();
                        }
                        item.setRemainTime(time * 1000);
                    }
                });
            }
        } else if (item.getProcessStatus() == 2) {
            holder.statusIcon.setImageResource(R.drawable.coupon_ic_assistant_success);
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(String.format("使用期限:%s-%s", DateUtil.formatDate(String.valueOf(0)), DateUtil.formatDate(String.valueOf(0))));
            holder.descText.setText("助力已成功");
        } else if (item.getProcessStatus() == 3) {
            // Status 3 repaints each red element from the defaults in grey and lays a grey span
            // over the same progress range as the red one.
            holder.statusIcon.setImageResource(R.drawable.coupon_ic_assistant_expired);
            holder.detailText.setBackgroundResource(R.drawable.coupon_shape_btn_unuse);

            holder.detailText.setTextColor(Color.parseColor("#888888"));
            holder.descText.setText("助力时间已到期");
            holder.descText.setTextColor(Color.parseColor("#888888"));
            holder.amountText.setTextColor(Color.parseColor("#888888"));
            holder.limitAmountText.setTextColor(Color.parseColor("#888888"));
            progressBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 4, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.progressLayout.setCardBackgroundColor(Color.parseColor("#888888"));
            holder.topBg.setImageResource(R.drawable.coupon_bg_unavailable_top);
            holder.bottomBg.setImageResource(R.drawable.coupon_bg_unavailable_bottom);
        }
        holder.progressText.setText(progressBuilder);
        // A full bar is 120dp: 3 of 5 gives a ratio of 0.6 and a width of 72dp. A limit of 0
        // yields width 0 rather than a division by zero. Counts above the limit are not clamped,
        // so the bar can grow past 120dp.
        float ratio = ((item.getLimitAssistancerCount() > 0) ? ((float) item.getAssistancerCount() / item.getLimitAssistancerCount()) : 0f);
        int progressWidth = (int) (DensityUtils.dp2px(120f) * ratio);
        ViewGroup.LayoutParams layoutParams = holder.progressLayout.getLayoutParams();
        layoutParams.width = progressWidth;
        holder.progressLayout.setLayoutParams(layoutParams);
        // Recreated on each bind so the click uses this row's current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item.getAddrType(), item.getAddr());
            }
        });
    }

    /**
     * The CountDownHelper is built once from the row and the ids of its hour, minute and second
     * fields, and it lives as long as the holder.
     */
    class AssistantViewHolder extends RecyclerView.ViewHolder {
        private TextView limitAmountText;
        private TextView amountText;
        private TextView titleText;
        private ImageView statusIcon;
        private TextView progressText;
        private CardView progressLayout;
        private TextView detailText;
        private TextView descText;
        private ConstraintLayout timeBackground;
        private CountDownHelper countdown;
        private ImageView bottomBg;
        private ImageView topBg;

        public AssistantViewHolder(View itemView) {
            super(itemView);
            limitAmountText = itemView.findViewById(R.id.tvLimitAmount);
            amountText = itemView.findViewById(R.id.tvAmount);
            titleText = itemView.findViewById(R.id.tvTitle);
            progressText = itemView.findViewById(R.id.tvProgress);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            progressLayout = itemView.findViewById(R.id.layoutProgress);
            detailText = itemView.findViewById(R.id.tvDetail);
            descText = itemView.findViewById(R.id.tvDesc);
            timeBackground = itemView.findViewById(R.id.layoutTimeBg);
            bottomBg = itemView.findViewById(R.id.bgBottom);
            topBg = itemView.findViewById(R.id.bgTop);
            countdown = new CountDownHelper(itemView, R.id.tvLeftTimeHour, R.id.tvLeftTimeMin, R.id.tvLeftTimeSec);
        }
    }

    /**
     * onItemClick receives the item's addrType and addr as type and id. onCountdownFinished fires
     * when a row's countdown ticks to zero.
     */
    public interface AssistantActionListener {
        void onItemClick(int type, String id);

        void onCountdownFinished();
    }
}
