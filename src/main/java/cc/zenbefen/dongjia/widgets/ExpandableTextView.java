/*
 * Shows a string cut to a set number of lines with a tail text after it, and switches between that
 * collapsed form and the full text. setContent stores the string and the two tail texts, then
 * posts a render of whichever state is current; toggle renders the other state and then flips the
 * expanded flag. Both renders measure text through createLayout, which builds a StaticLayout at
 * the view's measured inner width, so line counts depend on the view having been measured. The
 * tail can be bolded or tinted with spans, and the line limit, ellipsis and colour are plain
 * fields read at render time.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 展开收起的视图
 */

@SuppressWarnings("all")
public class ExpandableTextView extends AppCompatTextView {
    private String originalText;
    private String collapseText;
    private String expandText;
    private String text;
    /**
     * Line limit for the collapsed form; the default Integer.MAX_VALUE lets any text fit, so no
     * tail is ever added until setVisibleLines is called.
     */
    private int maxLines = Integer.MAX_VALUE;
    /**
     * Zero means no colour span is applied to the tail, so a colour whose int value is 0 cannot be
     * chosen for it.
     */
    private @ColorInt
    int tailColor = 0;
    /**
     * Current state; setContent renders whichever state this holds, and toggle flips it only after
     * rendering.
     */
    private boolean expanded = false;
    private boolean boldTail = false;
    private boolean showEllipsis = true;
    private boolean toggleEnabled = true;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVisibleLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setTailColor(@ColorInt int tailColor) {
        this.tailColor = tailColor;
    }

    public void setBoldTail(boolean boldTail) {
        this.boldTail = boldTail;
    }

    public void disableEllipsis() {
        showEllipsis = false;
    }

    public void disableToggle() {
        toggleEnabled = false;
    }

    public void setContent(String content, String collapseText) {
        setContent(content, collapseText, "");
    }

    public void setContent(String content, String collapseText, String expandText) {
        // Empty or null content is ignored, leaving the previous text and tails in place.
        if (TextUtils.isEmpty(content)) { return; }
        this.text = content;
        this.originalText = content;
        this.collapseText = collapseText;
        this.expandText = expandText;
        if (expanded) {
            // post defers the render to a later message on the view's thread, after this call
            // returns, so createLayout reads whatever measured width the view has by then.
            post(this::showExpanded);
        } else {
            post(this::showCollapsed);
        }
    }

    public void toggle() {
        if (TextUtils.isEmpty(originalText)) { return; }
        if (expanded) {
            showCollapsed();
        } else {
            showExpanded();
        }
        // XOR with true flips the flag; it is flipped after rendering, so the branch above tests
        // the state being left.
        expanded ^= true;
    }

    private void showExpanded() {
        // Text that already fits in maxLines is shown plain; only longer text gets expandText
        // appended after it.
        StaticLayout layout = createLayout(text);
        if (layout.getLineCount() <= maxLines) {
            setText(text);
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        // tailIndex marks where the tail starts so the spans cover only the tail characters.
        int tailIndex = ssb.length();
        ssb.append(expandText);
        if (boldTail) {
            ssb.setSpan(new StyleSpan(Typeface.BOLD), tailIndex, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (tailColor != 0) {
            ssb.setSpan(new ForegroundColorSpan(tailColor), tailIndex, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setText(ssb);
    }


    private void showCollapsed() {
        StaticLayout layout = createLayout(text);
        if (layout.getLineCount() <= maxLines) {
            setText(text);
            return;
        }
        // text and originalText are both set to the same content by setContent, so this second
        // check repeats the first with the same string.
        layout = createLayout(originalText);
        if (layout.getLineCount() <= maxLines) {
            setText(originalText);
            return;
        }
        // getLineEnd(maxLines - 1) is the offset just past the last allowed line; with maxLines 2
        // and the second line ending at offset 40, maxLineText is characters 0 to 39.
        int endIndexOfPreviousLine = layout.getLineEnd(maxLines - 1);
        String maxLineText = originalText.substring(0, endIndexOfPreviousLine);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(maxLineText);
        if (showEllipsis) {
            ssb.append("...");
        }
        // Taken after the ellipsis, so the ellipsis keeps the normal style and only the tail is
        // bolded or tinted.
        int tailIndex = ssb.length();
        ssb.append(collapseText);

        if (boldTail) {
            ssb.setSpan(new StyleSpan(Typeface.BOLD), tailIndex, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (tailColor != 0) {
            ssb.setSpan(new ForegroundColorSpan(tailColor), tailIndex, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // 逐个删减字符，直到加上尾部文字后不超过最大行数
        StaticLayout builderLayout = createLayout(ssb);
        while (builderLayout.getLineCount() > maxLines) {
            // If every character has been removed and the tail alone still overflows, the text cut
            // at maxLines lines is shown with no ellipsis and no tail.
            if (TextUtils.isEmpty(maxLineText)) {
                ssb.clear();
                ssb.append(originalText.substring(0, layout.getLineEnd(maxLines - 1)));
                break;
            }
            maxLineText = maxLineText.substring(0, maxLineText.length() - 1);
            // clear removes spans as well as characters, so both spans are set again at the new
            // tail position; each pass also builds a fresh StaticLayout.
            ssb.clear();
            ssb.append(maxLineText);
            if (showEllipsis) {
                ssb.append("...");
            }
            tailIndex = ssb.length();
            ssb.append(collapseText);
            if (boldTail) {
                ssb.setSpan(new StyleSpan(Typeface.BOLD), tailIndex, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (tailColor != 0) {
                ssb.setSpan(new ForegroundColorSpan(tailColor), tailIndex, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            builderLayout = createLayout(ssb);
        }
        setText(ssb);
    }




    private StaticLayout createLayout(CharSequence text) {
        // Inner width is the measured width minus horizontal padding, clamped to 0 because
        // StaticLayout rejects a negative width.
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (availableWidth < 0) { availableWidth = 0; }
        float spacingMultiplier = 1;
        float spacingAddition = 0;
        // Lines are counted with unit spacing, no extra spacing and no font padding, not with the
        // view's own spacing settings.
        boolean includeFontPadding = false;
        return new StaticLayout(text, getPaint(), availableWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAddition, includeFontPadding);
    }
}
