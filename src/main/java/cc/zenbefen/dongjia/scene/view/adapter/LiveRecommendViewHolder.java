/*
 * Binds one crowd-funding recommendation row. It shows the cover, a two-digit serial label,
 * remaining time, price, supporter count, raised amount and a progress bar whose width and label
 * position follow the item's progress. Row clicks and support-button clicks go to the public
 * listener field with the bound item. The first row, when its state is 1, also shows the top
 * layout and indents the first line of its title.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LiveRecommendItemBean;
import cc.zenbefen.dongjia.scene.view.widget.LiveFloorRadioJumpView;

public class LiveRecommendViewHolder extends RecyclerView.ViewHolder {

    private final ImageView cover;
    private final TextView title;
    private final TextView serialNumber;
    private final TextView time;
    private final TextView supportNumber;
    private final TextView sumPrice;
    private final TextView price;
    private final TextView progressText;
    private final View progressBar;
    private final TextView supportButton;

    private View topLayout;
    private LiveFloorRadioJumpView radioJumpView;

    /**
     * The listener is read when a click happens, not during bind, so it can be set after binding.
     * If it is null, clicks do nothing.
     */
    public OnRecommendActionListener listener;

    public LiveRecommendViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv_cover);
        title = itemView.findViewById(R.id.tv_title);
        serialNumber = itemView.findViewById(R.id.tv_serial_number);
        price = itemView.findViewById(R.id.tv_price);
        time = itemView.findViewById(R.id.tv_time);
        supportNumber = itemView.findViewById(R.id.tv_support_number);
        sumPrice = itemView.findViewById(R.id.tv_sum_price);
        progressBar = itemView.findViewById(R.id.v_progress);
        progressText = itemView.findViewById(R.id.tv_progress);
        supportButton = itemView.findViewById(R.id.tv_support);
        topLayout = itemView.findViewById(R.id.layout_top);
        radioJumpView = itemView.findViewById(R.id.radio_jump_view);
    }

    public void bind(final LiveRecommendItemBean item, int position) {
        // 封面
        ImageLoader.with(cover)
                .loadThumbnail(item.getCover(), 120, 120)
                .fitCenter()
                .into(cover);

        //文案
        if (item.getSerialNumber() < 10) {
            // Numbers below 10 get a leading zero, so 7 shows as "07众筹" and 12 shows as "12众筹".
            serialNumber.setText("0" + item.getSerialNumber() + "众筹");
        } else {
            serialNumber.setText(item.getSerialNumber() + "众筹");
        }

        //剩余时间
        time.setText("剩余 " + item.getRemainingTime());

        //金额
        price.setText(MoneyUtils.fenToYuanTrimmed(item.getPrice()));

        //条目点击
        itemView.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind, so a recycled view always reports the item from
            // its latest binding.
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        //支持人数
        supportNumber.setText("支持人数:" + item.getSupportCount() + "人");

        //已筹金额
        sumPrice.setText("已筹:¥" + MoneyUtils.formatAmountWan(item.getRaisedAmount()));

        //进度条文案
        progressText.setText(item.getProgress() + "%");

        //进度条宽度
        int progress = item.getProgress();
        ConstraintLayout.LayoutParams progressBarParams = (ConstraintLayout.LayoutParams) progressBar.getLayoutParams();
        // The progress percentage becomes a fraction of the constrained width, capped at 1. For
        // example, 45 gives 0.45, and 130 gives 1.0, so the bar never grows past its constraints.
        progressBarParams.matchConstraintPercentWidth = Math.min(1.00f, progress / 100.0f);
        progressBar.setLayoutParams(progressBarParams);

        //进度条文案位置
        boolean isProgressOverHalf = progress >= 50;
        ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) progressText.getLayoutParams();
        // The start-to-start anchor is cleared in both cases, so the label keeps only the one
        // horizontal anchor set by the branch below.
        textParams.startToStart = ConstraintSet.UNSET;
        // At 50 or more the label's end lines up with the bar's end, so it sits inside the filled
        // part. Below 50 it starts just after the bar's end. For example, 80 puts the label inside
        // the bar, and 30 puts it to the right of the bar.
        if (isProgressOverHalf) {
            textParams.endToEnd = progressBar.getId();
            textParams.startToEnd = ConstraintSet.UNSET;
        } else {
            textParams.endToEnd = ConstraintSet.UNSET;
            textParams.startToEnd = progressBar.getId();
        }

        //预热文案
        if (item.getState() == 1 && position == 0) {
            topLayout.setVisibility(View.VISIBLE);
            String text = item.getTitle();
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            // The first line of the title is indented by 59dp and later lines by 0, leaving room
            // on the first line for the top layout.
            LeadingMarginSpan first = new LeadingMarginSpan.Standard(DensityUtils.dp2px(59), 0);
            spannable.setSpan(first, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            title.setText(spannable);

            radioJumpView.setStatus(true);
            // The jump view is refreshed only when it is switched on; the other branch only sets
            // its status.
            radioJumpView.refresh();

        } else {
            topLayout.setVisibility(View.GONE);
            // Plain text replaces any indent span left on this recycled view by an earlier
            // binding.
            title.setText(item.getTitle());

            radioJumpView.setStatus(false);
        }

        // These params were changed before the title branch; they are applied only here, and the
        // branch does not touch them.
        progressText.setLayoutParams(textParams);

        //支持按钮
        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSupportClick(item);
                }
            }
        });
    }

    public interface OnRecommendActionListener {
        void onSupportClick(LiveRecommendItemBean item);

        void onItemClick(LiveRecommendItemBean item);
    }
}
