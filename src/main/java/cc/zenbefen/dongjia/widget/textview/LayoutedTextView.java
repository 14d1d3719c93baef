/*
 * Shows a text either as one line cut off with a trailing ellipsis or in full, depending on a
 * flag, and reports through a callback which case applied. setContent must be called first,
 * because measuring reads the stored text and callback. setChanged flips the flag and requests a
 * new layout, which re-runs onMeasure. Each measure lays the text out at the content width and
 * sets the height to the summed bounds of the kept lines plus vertical padding.
 */
package cc.zenbefen.dongjia.widget.textview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class LayoutedTextView extends AppCompatTextView {

    final int maxLines = 1;
    final String ellipsis = "...";
    String fullText;
    boolean ellipsizeEnabled;
    LayoutCallback callback;

    public LayoutedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Lays out the full text at the width inside the horizontal padding to find how many lines
        // it needs.
        StaticLayout layout = new StaticLayout(fullText, getPaint(),
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);

        int lines = layout.getLineCount();

        if (lines > maxLines) {
            // A false flag means collapse: keep only the first line and end it with the ellipsis.
            if (!ellipsizeEnabled) {
                float length = getPaint().measureText(ellipsis);
                int start = layout.getLineStart(0);
                int end = layout.getLineEnd(0);
                String full = fullText.substring(start, end);

                // Find where the first line's tail is wide enough to hold the ellipsis
                int pos = 0;
                // Scans back from the end of the line for the shortest tail at least as wide as
                // the ellipsis. With a 12 px ellipsis and 5 px characters, the three-character
                // tail (15 px) is the first that fits, so those three characters are replaced. If
                // no tail is wide enough, pos stays 0 and only the ellipsis remains.
                for (int i = full.length() - 1; i >= 0; i--) {
                    String remain = full.substring(i, full.length());
                    float remainLength = getPaint().measureText(remain);
                    if (remainLength >= length) {
                        pos = i;
                        break;
                    }
                }
                String sub = full.substring(0, pos) + ellipsis;
                setText(fullText.substring(0, start) + sub);
                // Only the one kept line counts toward the measured height below.
                lines = 1;
                callback.onTruncated();

            } else {
                setText(fullText);
                callback.onExpanded();
            }
        } else {
            setText(fullText);
            callback.onSingleLine();
        }

        int height = 0;
        // Sums the heights of the kept lines: one line when truncated, all lines otherwise.
        for (int i = 0; i < lines; i++) {
            Rect rect = new Rect();
            layout.getLineBounds(i, rect);
            height += rect.height();
        }
        height = height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    public void setContent(String fullText, boolean ellipsizeEnabled, LayoutCallback callback) {
        this.fullText = fullText;
        this.ellipsizeEnabled = ellipsizeEnabled;
        this.callback = callback;

        setText(fullText);
    }

    /**
     * Passing true shows the full text on the next measure, and false collapses it.
     */
    public void setChanged(boolean state) {
        this.ellipsizeEnabled = state;
        requestLayout();
    }

    public interface LayoutCallback {
        void onTruncated();
        void onExpanded();
        void onSingleLine();
    }
}
