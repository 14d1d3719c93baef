/*
 * Makes the part of a TextView's text from the first 《 to the first 》 clickable. init runs once
 * from the constructor and wraps the text set from layout attributes in a SpannableString. It
 * marks that range with a ClickableSpan and installs LinkMovementMethod so taps reach the span. A
 * tap calls the listener, if one is set, and then refresh.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

public class PartClickTextView extends TextView {
    private int mStart;
    private int mEnd;
    SpannableString mSpannable;
    private ClickableSpan mClick;

    public PartClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSpannable = new SpannableString(getText());
        mClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mClickableTextLister != null) {
                    mClickableTextLister.onclick();
                }
                refresh();
            }

            @Override
            public void updateDrawState(TextPaint ds) {// 改变颜色
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                // Draws the range in default_text_color with no underline or shadow, instead of
                // the usual link style.
                ds.setColor((getResources().getColor(R.color.default_text_color)));
                ds.setUnderlineText(false);
            }
        };
        // For "同意《协议》" start is 2 and end is 6, so the span covers both brackets. The text needs
        // both brackets, with 《 first, or setSpan gets an invalid range.
        mStart = getText().toString().indexOf("《");
        mEnd = getText().toString().indexOf("》") + 1;
        setMovementMethod(LinkMovementMethod.getInstance());
        mSpannable.setSpan(mClick, mStart, mEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setText(mSpannable);
    }

    /**
     * Reapplies the span over the range found in init and sets the spannable built there as the
     * text again. Any text set since is replaced, and the range is not worked out again.
     */
    public void refresh() {
        mSpannable.setSpan(mClick, mStart, mEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setText(mSpannable);
    }

    public interface ClickableTextListener {
        public void onclick();
    }

    private ClickableTextListener mClickableTextLister;

    public void setClickableCliked(ClickableTextListener clickableTextListener) {
        this.mClickableTextLister = clickableTextListener;
    }
}
