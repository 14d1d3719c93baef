/*
 * Fills a bargain-sale card with the stock, a two-price text, a countdown or ended state, and the
 * title. Taps on the intro area and the countdown's end go to two listeners. A single
 * CountdownBinder field serves every bind: each bind stops the previous binder before it may start
 * a new one, so only the latest bound card ticks.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.ItemInfo;
import cc.zenbefen.dongjia.goods.utils.CountdownBinder;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

public class BargainAdapter extends SectionAdapter<ItemInfo, BargainAdapter.BargainViewHolder> {

    private BargainIntroListener introListener;
    private BargainEndListener endListener;
    private CountdownBinder countDownTimer;

    public BargainAdapter(BargainIntroListener l1, BargainEndListener l2){
        this.introListener = l1;
        this.endListener = l2;
    }

    @Override
    protected BargainViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BargainViewHolder(inflater.inflate(R.layout.goods_detail_bargain_info, parent, false));
    }

    @Override
    protected void bindSection(BargainViewHolder holder, ItemInfo item) {
        holder.stockText.setText(String.format("剩余%s件", item.getStock()));

        // Builds "¥ low ¥ high" with spans per part; if formatAmountWan returned "99" and "199",
        // the text would be "¥ 99 ¥ 199".
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append("¥ ");
        // The span covers only the currency sign (start to start + 1), not the space after it.
        ssb.setSpan(new AbsoluteSizeSpan(16, true), start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = ssb.length();
        String minPriceText = MoneyUtils.formatAmountWan(item.getLowestPrice());
        ssb.append(minPriceText + ' ');
        // The trailing space appended with the price stays outside the 24sp span, so it separates
        // the two prices at the view's own text size.
        ssb.setSpan(new AbsoluteSizeSpan(24, true), start, start + minPriceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = ssb.length();
        ssb.append("¥ ");
        ssb.setSpan(new AbsoluteSizeSpan(12, true), start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = ssb.length();
        String maxPriceText = MoneyUtils.formatAmountWan(item.getPrice());
        ssb.append(maxPriceText);
        ssb.setSpan(new AbsoluteSizeSpan(12, true), start, start + maxPriceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The original price is drawn small, struck through and white.
        ssb.setSpan(new StrikethroughSpan(), start, start + maxPriceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StrikethroughSpan(), start, start + maxPriceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), start, start + maxPriceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.priceText.setText(ssb);

        // Stops the binder from an earlier bind so it does not keep ticking against a card that
        // has since been rebound.
        if (countDownTimer != null) {
            countDownTimer.stopTicking();
        }

        if (item.getActivityStatus() == 1) {//活动进行中
            holder.statusText.setText("距离结束时间");
            countDownTimer = new CountdownBinder(holder.itemView, R.id.tvBargainTimeHour, R.id.tvBargainTimeMin, R.id.tvBargainTimeSec,
                    new CountdownBinder.TickListener() {
                        @Override
                        public void onTick(long remainTime) {
                            // The end listener fires only on a tick where the remaining time is
                            // exactly zero.
                            if (remainTime == 0) {
                                endListener.onBargainEnd();
                            }
                        }
                    });
            // The remaining time is added to the current clock time to give an absolute end time,
            // so it is read as milliseconds.
            countDownTimer.setEndTime(item.getRemainTime() + System.currentTimeMillis());
            holder.timeDescText.setVisibility(View.GONE);
            holder.timeBg.setVisibility(View.VISIBLE);
        } else if (item.getActivityStatus() == 2) {//活动结束中
            holder.statusText.setText("活动已结束");
            holder.timeDescText.setText("进行中砍价可继续");
            holder.timeDescText.setVisibility(View.VISIBLE);
            holder.timeBg.setVisibility(View.GONE);
        }

        holder.titleText.setText(item.getTitle());


    }

    public interface BargainIntroListener {
        void onIntroClick();
    }

    public interface BargainEndListener {
        void onBargainEnd();
    }

    /**
     * Every view is looked up once in the constructor; the hour, minute and second views use the
     * same ids that are passed to CountdownBinder.
     */
    class BargainViewHolder extends RecyclerView.ViewHolder {
        TextView stockText;
        TextView priceText;
        TextView timeDescText;
        TextView statusText;
        View timeBg;
        TextView hourText;
        TextView minText;
        TextView secText;
        TextView titleText;
        ConstraintLayout introLayout;

        public BargainViewHolder(View itemView) {
            super(itemView);
            stockText = itemView.findViewById(R.id.tvBargainStock);
            priceText = itemView.findViewById(R.id.tvBargainPrice);
            timeDescText = itemView.findViewById(R.id.tvBargainTimeDesc);
            statusText = itemView.findViewById(R.id.tvBargainStatus);
            timeBg = itemView.findViewById(R.id.layoutBargainTimeBg);
            hourText = itemView.findViewById(R.id.tvBargainTimeHour);
            minText = itemView.findViewById(R.id.tvBargainTimeMin);
            secText = itemView.findViewById(R.id.tvBargainTimeSec);
            titleText = itemView.findViewById(R.id.tvBargainTitle);
            introLayout = itemView.findViewById(R.id.layout_bargain_introduce);
            // Taps on the intro layout go straight to the intro listener.
            introLayout.setOnClickListener(v -> {
                onIntroClicked(v);
            });
        }

        private void onIntroClicked(View v) {

            introListener.onIntroClick();;
        }
    }
}
