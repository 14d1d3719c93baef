/*
 * Keeps the text callers set in fullText and, after measuring, swaps in a shortened copy when the
 * laid-out text runs past showMaxLine lines. settingFolded marks the view's own setText calls, so
 * they change only what is shown and not fullText or the flags. folded stops onMeasure from
 * folding twice, and expanded stops it from folding again after the tip is tapped. Each setter
 * clears both flags and shows fullText again, so the next measure folds anew.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that folds long text to showMaxLine lines, ending the last line with "…" and a tip text.
 * When the tip is clickable, tapping it unfolds the full text.
 */
public class SpannableFoldTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";

    private CharSequence fullText;

    /**
     * Empty by default, so without setFoldText the folded line ends with the ellipsis alone.
     */
    private String foldText = "";

    private int tipColor = Color.BLUE;

    private boolean tipClickable;

    /**
     * No folding until setShowMaxLine is called.
     */
    private int showMaxLine = Integer.MAX_VALUE;

    /**
     * Set by a tap on the tip; while true, onMeasure leaves the full text alone.
     */
    private boolean expanded;

    /**
     * True while the shortened copy is showing, so later measures don't shorten it again.
     */
    private boolean folded;

    private boolean settingFolded;

    public SpannableFoldTextView(Context context) {
        super(context);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFoldText(String foldText) {
        this.foldText = foldText == null ? "" : foldText;
        refold();
    }

    public void setTipColor(int tipColor) {
        this.tipColor = tipColor;
        refold();
    }

    public void setTipClickable(boolean tipClickable) {
        this.tipClickable = tipClickable;
        refold();
    }

    public void setShowMaxLine(int showMaxLine) {
        this.showMaxLine = showMaxLine;
        refold();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingFolded) {
            // New text starts folded again.
            fullText = text;
            expanded = false;
            folded = false;
        }
        super.setText(text, type);
    }

    private void refold() {
        // Before the first setText there is nothing to fold.
        if (fullText != null) {
            expanded = false;
            folded = false;
            setFolded(fullText);
            requestLayout();
        }
    }

    private void setFolded(CharSequence text) {
        // The flag must wrap the call, because setText lands in the override above, which would
        // otherwise take the shortened copy as the new full text.
        settingFolded = true;
        setText(text);
        settingFolded = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Returns early when the text already fits, for example 3 lines with showMaxLine 4, or
        // when there is no layout yet to count lines from.
        if (expanded || folded || fullText == null || layout == null || layout.getLineCount() <= showMaxLine) {
            return;
        }
        CharSequence foldedText = buildFolded(layout);
        this.folded = true;
        setFolded(foldedText);
        // Measures again because the shortened text has fewer lines than the first pass found, and
        // so a smaller height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Keeps the first showMaxLine lines, dropping characters from the end of the last one until
     * "…" plus the tip fits on it.
     */
    private CharSequence buildFolded(Layout layout) {
        // showMaxLine is a count, so the last kept line has index showMaxLine - 1.
        int lastLine = showMaxLine - 1;
        int start = layout.getLineStart(lastLine);
        int end = layout.getLineEnd(lastLine);
        TextPaint paint = getPaint();
        float width = layout.getWidth();
        String tail = ELLIPSIS + foldText;
        float tailWidth = paint.measureText(tail);
        // First drops trailing newlines so the ellipsis stays on this line, then drops characters
        // while text plus tail is wider than the layout. If the line measures 300 of 320 pixels
        // and the tail 40, characters go until the text is at most 280.
        while (end > start && (fullText.charAt(end - 1) == '\n'
                || paint.measureText(fullText, start, end) + tailWidth > width)) {
            end--;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Layout offsets index into fullText because, with both flags false, the text that was
        // laid out is fullText.
        ssb.append(fullText.subSequence(0, end));
        ssb.append(ELLIPSIS);
        int tipStart = ssb.length();
        ssb.append(foldText);
        int tipEnd = ssb.length();
        if (tipClickable) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // expanded is set before setFolded, so the measure that follows keeps the full
                    // text.
                    expanded = true;
                    setFolded(fullText);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(tipColor);
                    ds.setUnderlineText(false);
                }
            }, tipStart, tipEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod passes taps on the text to the ClickableSpan; without it onClick
            // is never called.
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ssb.setSpan(new ForegroundColorSpan(tipColor), tipStart, tipEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}
