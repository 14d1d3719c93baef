/*
 * Static helpers that wrap a CharSequence in a new SpannableStringBuilder with one style covering
 * the whole text, and combinations built by nesting those helpers. Every helper that checks its
 * input returns a new empty builder for null or empty text instead of styling it. The combined
 * styles apply the inner helper first and pass its result, with its spans kept, to the outer
 * helper.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import cc.zenbefen.dongjia.lib.util.SpanUtils;

public class SpanTextUtils {

    /**
     * Copies the text into a new builder and sets the colour over its full length, from 0 to
     * length, so the caller's text is not changed.
     */
    public static SpannableStringBuilder applyColor(CharSequence text, int color) {
        if (text == null || text.length() == 0) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        SpanUtils.setForegroundColor(ssb, color, 0, ssb.length());
        return ssb;
    }

    public static SpannableStringBuilder applyStrikethrough(CharSequence text) {
        if (text == null || text.length() == 0) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        SpanUtils.setStrikethrough(ssb, 0, ssb.length());
        return ssb;
    }

    public static SpannableStringBuilder applySize(CharSequence text, int size) {
        if (text == null || text.length() == 0) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        SpanUtils.setAbsoluteSize(ssb, size, 0, ssb.length());
        return ssb;
    }

    public static SpannableStringBuilder applyBold(CharSequence text) {
        if (text == null || text.length() == 0) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        SpanUtils.setBold(ssb, 0, ssb.length());

        return ssb;
    }

    /**
     * Title style: size 14 applied first, then bold over the same whole range.
     */
    public static SpannableStringBuilder applyTitleStyle(CharSequence text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        return applyBold(applySize(text, 14));
    }

    /**
     * Same as the title style, but at size 10.
     */
    public static SpannableStringBuilder applySmallStyle(CharSequence text) {
        return applyBold(applySize(text, 10));
    }

    /**
     * Colour is applied first, and the strikethrough is then added on top of the coloured copy.
     * Empty text returns before either step.
     */
    public static SpannableStringBuilder applyColoredStrikethrough(CharSequence text, int color) {

        if (text == null || text.length() == 0) {
            return new SpannableStringBuilder();
        }

        return applyStrikethrough(applyColor(text, color));
    }

    /**
     * Sets an underline span directly, not through SpanUtils. SPAN_EXCLUSIVE_EXCLUSIVE means text
     * later inserted at either end is not underlined.
     */
    public static SpannableStringBuilder applyUnderline(CharSequence text) {
        if (text == null || text.length() == 0) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        ssb.setSpan(new UnderlineSpan(), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder applySizedBold(CharSequence text, int color) {
        // Small bold text in the given color.
        return applySmallStyle(applyColor(text, color));
    }

}
