/*
 * Shows a countdown ring with a number or status label centred over it, by inflating a layout that
 * holds a CountDownProgressView and a TextView and passing calls on to them. Callers set the
 * total, then drive the ring with setProgress or animateProgress and the label with
 * setProgressText or setStatusText. The three progress methods first cap the value at
 * progressLimit, which is kept apart from the ring's own total even though both start at 10.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.R;

public class CountDownAuctionLayout extends FrameLayout {
    public static final int DEFAULT_TOTAL_PROGRESS = 10;

    private CountDownProgressView progressView;
    private TextView textView;
    /**
     * Upper cap applied by the progress setters; values below it, negatives included, pass through
     * unchanged.
     */
    private int progressLimit = DEFAULT_TOTAL_PROGRESS;

    public CountDownAuctionLayout(@NonNull Context context) {
        this(context, null);
    }

    public CountDownAuctionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownAuctionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CountDownAuctionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    void initView() {
        // Inflated with attachToRoot false so it can be added below with its own params: centred,
        // with a 3 dp margin on every side.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.scene_auction_count_down_layout, this, false);
        LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = DensityUtils.dp2px(3f);
        layoutParams.rightMargin = DensityUtils.dp2px(3f);
        layoutParams.topMargin = DensityUtils.dp2px(3f);
        layoutParams.bottomMargin = DensityUtils.dp2px(3f);
        addView(inflate, layoutParams);

        progressView = findViewById(R.id.countDownProgressInCountDownLayout);
        textView = findViewById(R.id.tvText);

        // Matches the ring's total to the default cap, so progress 10 draws a full circle until
        // setTotalProgress changes it.
        progressView.setTotalProgress(DEFAULT_TOTAL_PROGRESS);
    }

    public void setTotalProgress(int total) {

        // Changes only the ring's denominator; progressLimit stays as it was, so the two must be
        // set separately when they should agree.
        progressView.setTotalProgress(total);
    }

    public void setStatusText(String str) {
        textView.setText(str);
        // The status style (14 dp, dark grey) and the number style in setProgressText overwrite
        // each other, so whichever was called last decides the look of the label.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
    }

    public void setProgressLimit(int limit) {
        this.progressLimit = limit;
    }

    public void setProgress(int progress) {
        progress = progress > progressLimit ? progressLimit : progress;
        progressView.setProgress(progress);
    }

    public void animateProgress(int progress, long duration) {
        progress = progress > progressLimit ? progressLimit : progress;
        // Always animates a change of one step, so the ring sweeps from progress back to progress
        // minus one; with the default total, 7 goes from 252° to 216°.
        progressView.animateProgress(progress, 1, duration);
    }

    public void setProgressText(int progress) {
        progress = progress > progressLimit ? progressLimit : progress;
        // Capped like the ring, so 15 with the default limit shows "10".
        textView.setText(progress + "");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
        textView.setTextColor(Color.parseColor("#F24646"));
    }
}
