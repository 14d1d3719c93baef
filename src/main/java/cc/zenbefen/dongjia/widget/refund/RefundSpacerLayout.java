package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A blank band (10dp) between two parts of the refund page.
 */
public class RefundSpacerLayout extends FrameLayout {

    public RefundSpacerLayout(Context context) {
        this(context, null);
    }

    public RefundSpacerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (10 * getResources().getDisplayMetrics().density));
    }
}
