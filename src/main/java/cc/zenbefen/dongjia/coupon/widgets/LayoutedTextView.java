/*
 * A TextView that shows its content either in full or cut to its first line with a trailing "...",
 * and reports which case applied through LayoutCallback. Each measure pass lays the content out
 * with a StaticLayout at the width inside the padding and sets the text to show. It then makes the
 * height the sum of the shown lines' heights plus vertical padding. setContent has to come before
 * the first measure, since onMeasure reads both content and callback. setChanged switches mode and
 * asks for a new layout.
 */
package cc.zenbefen.dongjia.coupon.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LayoutedTextView extends androidx.appcompat.widget.AppCompatTextView {
    final int maxLines = 1;
    final String ellipsis = "...";
    String content;
    boolean expanded;

    LayoutCallback callback;


    public LayoutedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses a line spacing multiplier of 1 and extra spacing of 0 with font padding included,
        // so the line bounds below are single-spaced.
        StaticLayout staticLayout = new StaticLayout(content, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
        int lineCount = staticLayout.getLineCount();
        if (lineCount > 1) {
            if (!expanded) {
                lineCount = 1;

                float ellipsisWidth = getPaint().measureText(ellipsis);

                // 截取第一行，并在行尾为省略号腾出宽度
                int lineStart = staticLayout.getLineStart(0);
                int lineEnd = staticLayout.getLineEnd(0);
                String contained = content.substring(lineStart, lineEnd);
                int containedLength;
                // Walks back from the end of the first line, growing a suffix until it is at least
                // as wide as the ellipsis, then cuts that suffix. If the last two characters
                // together first reach that width, containedLength is the length minus 2 and both
                // are dropped.
                for (containedLength = contained.length() - 1; containedLength >= 0; containedLength--) {
                    String partial = contained.substring(containedLength, contained.length());
                    float partialLength = getPaint().measureText(partial);
                    if (partialLength >= ellipsisWidth) {
                        break;
                    }
                }
                // A line narrower than the ellipsis ends the loop at -1; clamping to 0 leaves the
                // ellipsis alone.
                if (containedLength < 0) {
                    containedLength = 0;
                }

                String result = contained.substring(0, containedLength) + ellipsis;

                result = content.substring(0, lineStart) + result;
                setText(result);

                callback.onTruncated();
            } else {
                setText(content);
                callback.onExpanded();
            }

        } else {
            setText(content);
            callback.onSingleLine();
        }

        // When the text is truncated, lineCount was set to 1, so only the first line's height
        // counts.
        int totalLineHeight = 0;
        for (int i = 0; i < lineCount; i++) {
            Rect r = new Rect();
            staticLayout.getLineBounds(i, r);
            int lineHeight = r.height();
            totalLineHeight += lineHeight;
        }
        totalLineHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), totalLineHeight);
    }

    public void setContent(String content, boolean expanded, LayoutCallback callback) {
        this.content = content;
        this.expanded = expanded;
        this.callback = callback;
        setText(this.content);
    }

    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    public interface LayoutCallback {
        void onExpanded();

        void onTruncated();

        void onSingleLine();
    }
}
