package cc.zenbefen.dongjia.Utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class SpanUtils {

    private SpanUtils() {
    }

    /**
     * The text with the characters in [start, end) drawn in the given colour.
     */
    public static SpannableString highlight(String text, int start, int end, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
