/*
 * Wraps an inflated hint layout and lets callers replace only its subtitle text.
 */
package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

public class RefundHint extends FrameLayoutBase {

    TextView subtitle;

    public RefundHint(Context context) {
        super(context);
    }

    public RefundHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_refund_result_hint, this);

        subtitle = (TextView) findView(R.id.tv_hint_subtitle);
    }

    /**
     * No visibility change is made, so empty text leaves an empty but visible subtitle.
     */
    public void setText(CharSequence charSequence){
        subtitle.setText(charSequence);
    }
}
