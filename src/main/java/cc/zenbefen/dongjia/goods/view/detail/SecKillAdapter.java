/*
 * Renders the flash-sale block of a goods detail page from an ActivityBean: stock, a composed
 * price line, an optional unit price and a countdown. A full bind hides the card when the activity
 * has not started or was cancelled; otherwise it fills the texts and then the countdown. A partial
 * refresh with PAYLOAD_SEC_KILL_COUNT reruns only updateCountdown, so the timer can tick without
 * rebuilding the price spans. While ongoing, the remaining milliseconds come from the start time
 * string; once ended, from the end time string.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.binding.SecKillBinding;
import cc.zenbefen.dongjia.goods.datamodel.ActivityBean;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SecKillAdapter extends SectionAdapter {

    /**
     * Compared only against the first payload, in bindWithPayloads.
     */
    public static final String PAYLOAD_SEC_KILL_COUNT = "play_object_sec_kill_count";

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        bindSecKill((SecKillViewHolder) holder, (ActivityBean)entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolderWithPayloads(RecyclerView.ViewHolder holder, Object entity, List payloads) {
        bindWithPayloads((SecKillViewHolder) holder, (ActivityBean)entity, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return createViewHolder(layoutInflater, parent);
    }

    protected SecKillViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.goods_item_detail_sec_kill, parent, false);
        return new SecKillViewHolder(view);
    }

    protected void bindWithPayloads(SecKillViewHolder holder, ActivityBean data, List<Object> payloads) {
        if (payloads.size() > 0 && payloads.get(0).equals(PAYLOAD_SEC_KILL_COUNT)) {
            updateCountdown(holder, data);
        }
        else {
            super.onBindViewHolderWithPayloads(holder, data, payloads);
        }
    }

    protected void bindSecKill(SecKillViewHolder holder, ActivityBean activityBean) {
        // The root item view is set GONE, not removed, so the section still occupies its slot in
        // the adapter.
        if (activityBean.isNotStarted() || activityBean.isCancelled()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);

            // The stock label is built from getSortOrder, as 库存N件.
            holder.stockView.setText("库存" + activityBean.getSortOrder() + "件");
            holder.secKillPriceView.setText("秒杀价");

            // The price line is built in order: the sale price spans from buildPriceText, a space,
            // then the original price with the same optional suffix, colored #EEB8B8 through
            // SpanTextUtils.applySizedBold.
            SpannableStringBuilder prices = new SpannableStringBuilder();
            prices.append(buildPriceText(activityBean));
            prices.append(" ");
            String suffix = startSuffix(activityBean);
            // startSuffix returns null when isShowSku is false, so the null becomes an empty
            // string before concatenation.
            prices.append(SpanTextUtils.applySizedBold(" ¥" + formatOriginalPrice(activityBean) + (suffix != null ? suffix : ""), Color.parseColor("#EEB8B8")));
            holder.priceView.setText(prices);

            updateCountdown(holder, activityBean);
        }
    }

    /**
     * The original price amount comes from getStartTimestamp, passed through
     * MoneyUtils.fenToYuanTrimmed.
     */
    private String formatOriginalPrice(ActivityBean data) {
        return MoneyUtils.fenToYuanTrimmed(data.getStartTimestamp());
    }

    /**
     * The sale price amount comes from getEndTimestamp. The currency sign, the amount and the
     * suffix each get their own span.
     */
    private SpannableStringBuilder buildPriceText(ActivityBean data) {
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
        priceBuilder.append(SpanTextUtils.applyUnderline("¥"));
        priceBuilder.append(SpanTextUtils.applyTitleStyle(MoneyUtils.fenToYuanTrimmed(data.getEndTimestamp())));
        priceBuilder.append(SpanTextUtils.applyUnderline(startSuffix(data)));
        return priceBuilder;
    }

    private String startSuffix(ActivityBean data) {
        return data.isShowSku() ? " 起" : null;
    }

    /**
     * Every countdown and unit-price view is first set GONE, so a recycled holder or a state
     * change cannot leave stale parts visible. Each branch below turns on only what it needs. A
     * bean that is neither ongoing nor ended shows no timer.
     */
    private void updateCountdown(SecKillViewHolder holder, ActivityBean data) {
        holder.dayView.setVisibility(View.GONE);
        holder.hourView.setVisibility(View.GONE);
        holder.minuteView.setVisibility(View.GONE);
        holder.secondView.setVisibility(View.GONE);
        holder.minuteDividerView.setVisibility(View.GONE);
        holder.secondDividerView.setVisibility(View.GONE);
        holder.millSecondView.setVisibility(View.GONE);
        holder.millDividerView.setVisibility(View.GONE);
        holder.unitPriceIcon.setVisibility(View.GONE);
        holder.unitPriceView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getUnitPrice())) {
            holder.unitPriceView.setText(data.getUnitPrice());
            holder.unitPriceIcon.setVisibility(View.VISIBLE);
            holder.unitPriceView.setVisibility(View.VISIBLE);
        }

        if (data.isOngoing()) {
            // An empty time string skips the block and leaves the timer hidden. A non-numeric one
            // throws NumberFormatException from Long.parseLong.
            if (!TextUtils.isEmpty(data.getStartTime())) {
                String[] countdowns = splitCountdown(Long.parseLong(data.getStartTime()));
                setCountdownDays(holder, countdowns[0]);
                holder.hourView.setText(countdowns[1]);
                holder.minuteView.setText(countdowns[2]);
                holder.secondView.setText(countdowns[3]);
                // In the ongoing state the day view always shows. It carries the label and, when
                // at least one day remains, the day count.
                holder.dayView.setVisibility(View.VISIBLE);
                if(Long.parseLong(countdowns[0])>=1) {
                    /**
                     * 大于1天隐藏毫秒
                     */
                    holder.millDividerView.setVisibility(View.GONE);
                    holder.millSecondView.setVisibility(View.GONE);
                }else{
                    /**
                     * 小于1天显示毫秒
                     */
                    holder.millDividerView.setVisibility(View.VISIBLE);
                    holder.millSecondView.setVisibility(View.VISIBLE);
                    holder.millSecondView.setText(countdowns[4]);
                }
                holder.hourView.setVisibility(View.VISIBLE);
                holder.minuteView.setVisibility(View.VISIBLE);
                holder.secondView.setVisibility(View.VISIBLE);
                holder.minuteDividerView.setVisibility(View.VISIBLE);
                holder.secondDividerView.setVisibility(View.VISIBLE);
            }
        } else if (data.isEnded()) {
            if (!TextUtils.isEmpty(data.getEndTime())) {
                String[] countdowns = splitCountdown(Long.parseLong(data.getEndTime()));
                // In the ended state the day view holds only the bare day number, without the
                // label set in the ongoing branch.
                holder.dayView.setText(countdowns[0]);
                holder.hourView.setText(countdowns[1]);
                holder.minuteView.setText(countdowns[2]);
                holder.secondView.setText(countdowns[3]);
                if(Long.parseLong(countdowns[0])>=1){
                    /**
                     * 大于1天显示天数
                     */
                    holder.dayView.setVisibility(View.VISIBLE);
                    holder.millDividerView.setVisibility(View.GONE);
                    holder.millSecondView.setVisibility(View.GONE);
                }else{
                    /**
                     * 小于1天显示毫秒
                     */
                    holder.dayView.setVisibility(View.GONE);
                    holder.millDividerView.setVisibility(View.VISIBLE);
                    holder.millSecondView.setVisibility(View.VISIBLE);
                    holder.millSecondView.setText(countdowns[4]);
                }
                holder.hourView.setVisibility(View.VISIBLE);
                holder.minuteView.setVisibility(View.VISIBLE);
                holder.secondView.setVisibility(View.VISIBLE);
                holder.minuteDividerView.setVisibility(View.VISIBLE);
                holder.secondDividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For days "3" the label reads 秒杀倒计时3天; for "0" the day part is left out. The string comes
     * from splitCountdown, so the parse always sees digits.
     */
    private static void setCountdownDays(SecKillViewHolder holder, String days) {
        if (Long.parseLong(days) > 0) {
            holder.dayView.setText("秒杀倒计时" + days +"天");
        } else {
            holder.dayView.setText("秒杀倒计时");
        }
    }

    // Splits a duration into days, hours, minutes, seconds and tenths of a second.
    private String[] splitCountdown(long ms) {
        // Each unit is taken and subtracted in turn. For 90,061,234 ms: 1 day leaves 3,661,234; 1
        // hour leaves 61,234; 1 minute leaves 1,234; 1 second leaves 234, and 234 / 100 gives 2.
        // The result is {"1", "01", "01", "01", "02"}; days are not padded.
        long day = TimeUnit.MILLISECONDS.toDays(ms);
        ms -= TimeUnit.DAYS.toMillis(day);
        long hour = TimeUnit.MILLISECONDS.toHours(ms);
        ms -= TimeUnit.HOURS.toMillis(hour);
        long minute = TimeUnit.MILLISECONDS.toMinutes(ms);
        ms -= TimeUnit.MINUTES.toMillis(minute);
        long second = ms / 1000;
        ms -= TimeUnit.SECONDS.toMillis(second);
        long millisecond = ms / 100;
        return new String[]{String.valueOf(day), padTwoDigits(hour), padTwoDigits(minute), padTwoDigits(second), padTwoDigits(millisecond)};
    }

    /**
     * Adds a leading zero to values below ten, so 5 becomes "05" and 12 stays "12".
     */
    private String padTwoDigits(long n) {
        return Math.abs(n) < 10 ? "0" + n : "" + n;
    }

    public static class SecKillViewHolder extends RecyclerView.ViewHolder {

        TextView priceView;
        TextView secKillPriceView;
        TextView stockView;
        TextView secondView;
        TextView secondDividerView;
        private TextView millSecondView;
        private TextView millDividerView;
        TextView minuteView;
        TextView minuteDividerView;
        TextView hourView;
        TextView dayView;
        View counterLayout;
        ImageView unitPriceIcon;
        TextView unitPriceView;
        /**
         * The constructor uses this binding only to round the root view's corners by 2.0; every
         * other view is looked up by id.
         */
        SecKillBinding secKillBinding;

        public SecKillViewHolder(View view) {
            super(view);
            secKillBinding = SecKillBinding.bind(view);
            RoundCornerHelper.roundCorners(secKillBinding.getRootView(), 2.0F);
            priceView = view.findViewById(R.id.tv_price);
            secKillPriceView = view.findViewById(R.id.tv_sec_kill_price);
            stockView = view.findViewById(R.id.tv_stock);
            secondView = view.findViewById(R.id.tv_second);
            secondDividerView = view.findViewById(R.id.tv_second_divider);
            millSecondView = view.findViewById(R.id.tv_mill_second);
            millDividerView = view.findViewById(R.id.tv_mill_divider);
            minuteView = view.findViewById(R.id.tv_minute);
            minuteDividerView = view.findViewById(R.id.tv_minute_divider);
            hourView = view.findViewById(R.id.tv_hour);
            dayView = view.findViewById(R.id.tv_day);
            counterLayout = view.findViewById(R.id.cl_counter);
            unitPriceIcon = view.findViewById(R.id.iv_unit_price);
            unitPriceView = view.findViewById(R.id.tv_unit_price);
        }
    }
}
