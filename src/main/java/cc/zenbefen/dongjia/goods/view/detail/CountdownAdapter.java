/*
 * Shows a countdown card for a new-user-only price as one RecyclerView section, filling prices and
 * stock from the GoodDetailBean inside each CountdownBean and showing the remaining time as hours,
 * minutes, seconds and tenths. Time moves forward only when code calls tick, and never by reading
 * a clock: each tick takes COUNTDOWN_STEP_MS off a value stored in the beans, so the beans hold
 * the countdown state across rebinds. A caller drives the countdown by notifying the item with
 * PAYLOAD_NEWER_ONLY_COUNT, which reaches tick without a full rebind.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.CountdownBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CountdownAdapter extends SectionAdapter<CountdownBean, CountdownAdapter.CountdownHolder> {
    /**
     * Payload marker for a time-only refresh; onBindViewHolderPartial compares it with equals
     * against the first payload only.
     */
    public static final String PAYLOAD_NEWER_ONLY_COUNT = "play_object_newer_only_count";
    /**
     * Milliseconds taken off the stored time on each tick. The shown time matches real time only
     * if ticks arrive this often, for example ten count payloads per second.
     */
    public static final int COUNTDOWN_STEP_MS = 100;

    @NonNull
    @Override
    protected CountdownHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CountdownHolder(inflater.inflate(R.layout.goods_activity_detail_newer_only, parent, false));
    }

    @Override
    protected void onBindViewHolderPartial(@NonNull CountdownHolder holder, @NonNull CountdownBean item, @NonNull List<Object> payloads) {
        // A count payload refreshes only the four time fields and skips bind, so prices and stock
        // text are not rebuilt on every tick. Any other first payload, or an empty list, goes to
        // the base class. Payloads after the first are ignored.
        if (payloads.size() > 0
                && payloads.get(0).equals(PAYLOAD_NEWER_ONLY_COUNT)
        ) {
            holder.tick();
            return;
        }

        super.onBindViewHolderPartial(holder, item, payloads);
    }

    @Override
    protected void bindItem(@NonNull CountdownHolder holder, CountdownBean item) {
        holder.bind(item);
    }

    public static class CountdownHolder extends RecyclerView.ViewHolder {
        private final DecimalFormat priceFormat = new DecimalFormat("#.##");
        public ConstraintLayout counterLayout;
        public ImageView priceCurveView;
        public TextView newerOnlyView;
        public TextView counterView;
        public TextView newerPriceView;
        public TextView priceView;
        public TextView coverPriceView;
        public TextView hourView;
        public TextView hourDividerView;
        public TextView minuteView;
        public TextView minuteDividerView;
        public TextView secondView;
        public TextView secondDividerView;
        public TextView millView;
        public TextView stockView;
        private CountdownBean bean;
        private GoodDetailBean detail;

        public CountdownHolder(@NonNull View view) {
            super(view);

            this.counterLayout = view.findViewById(R.id.cl_counter);
            this.priceCurveView = view.findViewById(R.id.iv_price_curve);
            this.newerOnlyView = view.findViewById(R.id.tv_newer_only);
            this.counterView = view.findViewById(R.id.tv_counter);
            this.newerPriceView = view.findViewById(R.id.tv_price_newer);
            this.priceView = view.findViewById(R.id.tv_price_normal);
            this.coverPriceView = view.findViewById(R.id.tv_cover_price);
            this.hourView = view.findViewById(R.id.tv_hour);
            this.hourDividerView = view.findViewById(R.id.tv_minute_divider);
            this.minuteView = view.findViewById(R.id.tv_minute);
            this.minuteDividerView = view.findViewById(R.id.tv_second_divider);
            this.secondView = view.findViewById(R.id.tv_second);
            this.secondDividerView = view.findViewById(R.id.tv_mill_second_divider);
            this.millView = view.findViewById(R.id.tv_mill_second);
            this.stockView = view.findViewById(R.id.tv_stock_and_type);
        }

        /**
         * Stores bean and detail before anything else because tick reads both fields. bind must
         * therefore run on a holder before any count payload reaches it.
         */
        public void bind(CountdownBean bean) {
            this.bean = bean;
            this.detail = bean.getGoodDetail();
            // Ticking here shows the time at once. It also uses up one 100 ms step of the stored
            // time on every full bind.
            tick();

            priceView.setText("¥" + MoneyUtils.formatAmount(detail.getGoodsPrice(), priceFormat));
            coverPriceView.setText("¥" + MoneyUtils.formatAmount(detail.getGoodsPrice(), priceFormat));
            stockView.setText("现货款 | 库存" + detail.getStock() + "件");

            long display = detail.getNewerPrice();
            if (bean.getStartTime() > 0) {
                display = bean.getStartTime();
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder("¥" + MoneyUtils.formatAmount(display, priceFormat));
            // Only the first character, the ¥ sign, is set to size 12, and the true flag makes
            // that size density-independent. The rest of the amount keeps the TextView's own size.
            ssb.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            newerPriceView.setText(ssb);


        }

        public void tick() {
            String[] period;

            long intervalInMill;

            // Counts down the item's own remaining time, or the bean's duration once that has run out
            if (detail.getNewerItemLeftTime() <= 0) {
                bean.setExpireDuration(bean.getExpireDuration() - COUNTDOWN_STEP_MS);
                intervalInMill = bean.getExpireDuration();
            } else {
                detail.setNewerItemLeftTime(detail.getNewerItemLeftTime() - COUNTDOWN_STEP_MS);
                intervalInMill = detail.getNewerItemLeftTime();
            }

            // At or below zero, all fields show zeros so no negative value is formatted. Later
            // ticks keep lowering the stored value below zero, and the display stays at zeros.
            if (intervalInMill <= 0) {
                period = new String[]{"00", "00", "00", "00"};
            } else {
                period = formatDuration(intervalInMill);
            }

            hourView.setText(period[0]);
            minuteView.setText(period[1]);
            secondView.setText(period[2]);
            millView.setText(period[3]);
        }

        /**
         * Splits the time into whole hours, then minutes, then seconds, then tenths, each time
         * subtracting what the previous step took. For example, 3,723,456 ms gives 1 h, leaving
         * 123,456; then 2 min, leaving 3,456; then 3 s, leaving 456; then tenths 4. The result is
         * {"01", "02", "03", "4"}.
         */
        private String[] formatDuration(long intervalInMill) {
            long hours = TimeUnit.MILLISECONDS.toHours(intervalInMill);
            intervalInMill -= TimeUnit.HOURS.toMillis(hours);

            long minutes = TimeUnit.MILLISECONDS.toMinutes(intervalInMill);
            intervalInMill -= TimeUnit.MINUTES.toMillis(minutes);

            long seconds = TimeUnit.MILLISECONDS.toSeconds(intervalInMill);
            intervalInMill -= TimeUnit.SECONDS.toMillis(seconds);

            // Keeps only tenths of a second (456 ms becomes 4), so the last field is a single
            // unpadded digit from 0 to 9.
            long mills = TimeUnit.MILLISECONDS.toMillis(intervalInMill) / 100;

            String[] period = new String[4];
            period[0] = padTwoDigits(hours);
            period[1] = padTwoDigits(minutes);
            period[2] = padTwoDigits(seconds);
            period[3] = mills + "";
            return period;
        }

        /**
         * Pads only single digits. Larger values are left as they are, so 120 hours prints as
         * "120", not capped at two digits.
         */
        private String padTwoDigits(long number) {
            if (Math.abs(number) < 10) {
                return "0" + number;
            } else {
                return number + "";
            }
        }
    }
}
