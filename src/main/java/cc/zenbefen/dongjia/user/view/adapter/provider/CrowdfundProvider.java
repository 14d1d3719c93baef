/*
 * Binds a crowdfunding activity card with cover, title, description, a progress bar, target and
 * raised figures, a status badge and a time line. onBindViewHolder first calls updateProgress and
 * then bindStateInfo, and both read the same activity item. The progress bar width is a
 * ConstraintLayout percentage of its parent, and the percent text is anchored inside or after the
 * bar's end at the 50% mark. An optional "more" section and the whole card each send a type and
 * address pair from the data to the listener.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ActivityInfo2;
import cc.zenbefen.dongjia.user.util.TimeUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrowdfundProvider extends ViewHolderProvider<ActivityInfo2, CrowdfundProvider.CrowdfundViewHolder> {

    private OnCrowdfundClickListener listener;
    /**
     * One formatter per provider, shared by every bind, with the device's default time zone; used
     * for start, end and sale end times.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public CrowdfundProvider(OnCrowdfundClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_home_crowding,
                        parent, false);
        return new CrowdfundViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CrowdfundViewHolder holder, ActivityInfo2 info) {
        // getActivity() is dereferenced here and below without a check, so every bound info must
        // carry an activity.
        ImageLoader.with(holder.coverImage)
                .load(info.getActivity().getPic())
                .fitCenter()
                .roundCorners(4f)
                .error(R.color.base_bg_default_color)
                .into(holder.coverImage);

        holder.titleText.setText(info.getActivity().getTitle());
        holder.descText.setText(info.getActivity().getDesc());

        ActivityInfo2.ActivityItem item = info.getActivity();

        updateProgress(holder, item);

        // Only a more value of exactly 1 shows the section; its click listener is set either way,
        // but a GONE view receives no taps.
        boolean hasViewMore = info.getMore() == 1;
        if (hasViewMore) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(info.getMoreType(), info.getMoreAddr());
                }
            }
        });

        bindStateInfo(holder, item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getDetailType(), item.getDetailAddr());
                }
            }
        });
    }

    /**
     * Fills the target and raised pair from the target type, then the status badge and its time
     * line from the state; each branch sets every one of its views so nothing leaks from a
     * recycled row.
     */
    private void bindStateInfo(@NonNull CrowdfundViewHolder holder, ActivityInfo2.ActivityItem item) {
        // 参与人数或者众筹金额
        TextView label = holder.targetLabel;
        TextView labelFinancing = holder.financingLabel;

        TextView value = holder.targetText;
        TextView valueFinancing = holder.financingText;

        // Target type 1 counts people, and type 2 shows amounts in fen converted to yuan. Any
        // other type clears these four views.
        if (item.getTargetType() == 1) {
            label.setText("目标人数");
            labelFinancing.setText("认筹人数");

            value.setText(String.format(Locale.CHINA, "%s人", String.valueOf(item.getTargetValue())));
            valueFinancing.setText(String.format(Locale.CHINA, "%s人", String.valueOf(item.getPaidNumber())));
        } else if (item.getTargetType() == 2) {
            label.setText("目标金额");
            labelFinancing.setText("认筹金额");

            value.setText(String.format(Locale.CHINA, "%s元", MoneyUtils.fenToYuanTrimmed(item.getTargetValue())));
            valueFinancing.setText(String.format(Locale.CHINA, "%s元", MoneyUtils.fenToYuanTrimmed(item.getPaidAmount())));
        } else {
            label.setText("");
            labelFinancing.setText("");
            value.setText("");
            valueFinancing.setText("");
        }

        TextView status = holder.statusText;
        TextView countdownLabel = holder.countdownLabel;
        TextView countdownText = holder.countdownText;

        // State 0 clears the status views
        int state = item.getState();
        if (state != 0) {
            // State 1 shows the start time, state 2 shows the time left from now until sale end,
            // and any other non-zero state shows the end time with the ended badge.
            switch (state) {
                case 1:
                    status.setText("预展中");
                    status.setBackgroundResource(R.drawable.user_bg_crowdfund_state_blue);
                    countdownLabel.setText("开始时间");
                    countdownText.setText(dateFormat.format(new Date(item.getStartTime())));
                    break;
                case 2:
                    status.setText("众筹中");
                    status.setBackgroundResource(R.drawable.user_bg_crowdfund_state_red);
                    countdownLabel.setText("距认筹结束");
                    // The span is computed once at bind time against the current clock and does
                    // not tick; it changes only when the row is rebound.
                    countdownText.setText(TimeUtils.formatTimeSpan(System.currentTimeMillis(), item.getSaleEndTime()));
                    break;
                default:
                    status.setText("已结束");
                    status.setBackgroundResource(R.drawable.user_bg_crowdfund_state_gray);
                    countdownLabel.setText("最晚发货时间");
                    countdownText.setText(dateFormat.format(new Date(item.getEndTime())));
                    break;
            }

            // Runs after the switch and overrides whatever it chose, so a successful activity in
            // state 1 or 2 still shows the ended badge with the sale end time.
            if (item.isSuccess()) {
                status.setText("已结束");
                status.setBackgroundResource(R.drawable.user_bg_crowdfund_state_gray);
                countdownLabel.setText("结束时间");
                countdownText.setText(dateFormat.format(new Date(item.getSaleEndTime())));
            }
        } else {
            status.setText("");
            // Resource id 0 removes the badge background left from a previous bind.
            status.setBackgroundResource(0);
            countdownLabel.setText("");
            countdownText.setText("");
        }
    }

    /**
     * Progress is paid number for target type 1 and paid amount for any other type, divided by the
     * target value. With target 200 and paid 50, rate is 0.25: the bar is 25% wide, the text reads
     * "25%" and starts after the bar's end. With paid 300, rate is 1.5: the bar is capped at 100%
     * wide while the text reads "150%" and sits inside the bar's end.
     */
    private void updateProgress(@NonNull CrowdfundViewHolder holder, ActivityInfo2.ActivityItem item) {
        long current = item.getPaidAmount();
        int targetType = item.getTargetType();
        if (1 == targetType) {
            current = item.getPaidNumber();
        }

        long target = item.getTargetValue();

        // A zero target gives rate 0 instead of dividing by zero, which would yield Infinity or
        // NaN.
        float rate = target == 0 ? 0 : (float) current / (float) target;

        ConstraintLayout.LayoutParams progressParams = (ConstraintLayout.LayoutParams) holder.progressBar.getLayoutParams();
        // Capped at 1 so the bar never exceeds its parent's width, while the text below still
        // shows the uncapped percentage.
        progressParams.matchConstraintPercentWidth = Math.min(1f, rate);

        holder.progressText.setText(Math.round(rate * 100) + "%");

        // Anchoring at the bar's end from 50% up keeps the text inside the bar once the bar is
        // wide, instead of pushing it past the card edge.
        boolean rightAlign = rate * 100 >= 50;
        ConstraintLayout.LayoutParams textViewParams = (ConstraintLayout.LayoutParams) holder.progressText.getLayoutParams();
        // Cleared on every bind so only the single horizontal anchor chosen below remains,
        // whatever a recycled row held before.
        textViewParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        if (rightAlign) {
            textViewParams.endToEnd = R.id.v_progress;
            textViewParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        } else {
            textViewParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            textViewParams.startToEnd = R.id.v_progress;
        }
        // Reassigning the params applies the changed constraints to the text view.
        holder.progressText.setLayoutParams(textViewParams);
    }

    /**
     * Caches child lookups for one crowdfunding card.
     */
    class CrowdfundViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView titleText;
        TextView descText;

        TextView statusText;
        View progressBar;
        TextView progressText;

        private TextView targetText;
        private TextView targetLabel;
        private TextView financingText;
        private TextView financingLabel;

        private TextView countdownText;
        private TextView countdownLabel;

        ConstraintLayout moreLayout;

        public CrowdfundViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.ivCover);

            titleText = itemView.findViewById(R.id.tvTitle);
            descText = itemView.findViewById(R.id.tvDesc);

            statusText = itemView.findViewById(R.id.tvStatus);
            progressBar = itemView.findViewById(R.id.v_progress);
            progressText = itemView.findViewById(R.id.tv_progress);

            targetText = itemView.findViewById(R.id.tvTarget);
            targetLabel = itemView.findViewById(R.id.tvTargetLabel);
            financingText = itemView.findViewById(R.id.tvFinancing);
            financingLabel = itemView.findViewById(R.id.tvFinancingLabel);

            countdownText = itemView.findViewById(R.id.tvCountdown);
            countdownLabel = itemView.findViewById(R.id.tvCountdownLabel);

            moreLayout = itemView.findViewById(R.id.layoutMore);

        }
    }

    /**
     * Both callbacks pass a type and address taken straight from the data; what they open is left
     * to the listener.
     */
    public interface OnCrowdfundClickListener {

        void onMoreClick(int type, String target);

        void onItemClick(int type, String target);
    }

}
