package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The steps of a refund in a row; the steps up to the current one are highlighted.
 */
public class RefundProgressLayout extends LinearLayout {

    public RefundProgressLayout(Context context) {
        this(context, null);
    }

    public RefundProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    /**
     * current is the index of the step reached (0 for the first).
     */
    public void setSteps(List<String> steps, int current) {
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            TextView stepText = new TextView(getContext());
            stepText.setText(steps.get(i));
            stepText.setGravity(Gravity.CENTER);
            stepText.setTextColor(Color.parseColor(i <= current ? "#c63535" : "#999999"));
            addView(stepText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
