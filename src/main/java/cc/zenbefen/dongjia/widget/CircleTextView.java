/*
 * Shows a label inside a circle. Text of up to three characters stays on one line at the larger
 * size, and longer text is split over two lines at the smaller size. setText stores the string,
 * and refreshText derives both the displayed text and its pixel size from it, so the two getters
 * must use the same length thresholds. initAttributes inflates the child layout and loads both
 * sizes before its own setText, which needs textView.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;

public class CircleTextView extends FrameLayoutBase {

    protected TextView textView;
    protected float smallTextSize;
    protected float largeTextSize;
    protected String text;

    public CircleTextView(Context context) {
        super(context);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attributeSet) {
        super.initAttributes(attributeSet);

        inflate(getContext(), R.layout.widgets_circle_textview, this);
        textView = (TextView) findView(R.id.tv_circle_text);

        // getDimension already returns pixels, which is why refreshText sets the size with
        // COMPLEX_UNIT_PX.
        smallTextSize = getContext().getResources().getDimension(R.dimen.sp_18);
        largeTextSize = getContext().getResources().getDimension(R.dimen.sp_20);

        // Starts empty, which shows the large size.
        this.setText("");
    }

    public void setText(String text) {
        this.text = text;
        refreshText();
    }

    public void refreshText() {
        textView.setText(getContentText());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    /**
     * Splits longer text over two lines so it fits inside the circle.
     */
    public String getContentText() {

        // Null or empty text is returned as is.
        if (StringUtils.isEmpty(text)) {
            return text;
        }

        if (text.length() <= 3) {
            return text;
        }

        // Four characters split 1+3, so ABCD becomes A over BCD; five split 2+3; six or more put
        // three on the first line and all the rest on the second.
        if (text.length() == 4) {
            return text.substring(0, 1) + "\n" + text.substring(1, 4);
        }

        if (text.length() == 5) {
            return text.substring(0, 2) + "\n" + text.substring(2, 5);
        }

        if (text.length() > 5) {
            return text.substring(0, 3) + "\n" + text.substring(3, text.length());
        }

        return text;
    }

    public float getTextSize() {

        // Uses the large size exactly when getContentText keeps the text on one line.
        if (StringUtils.isEmpty(text)) {
            return largeTextSize;
        } else if (text.length() <= 3) {
            return largeTextSize;
        } else {
            return smallTextSize;
        }
    }

}
