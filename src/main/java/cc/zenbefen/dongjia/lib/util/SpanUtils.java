/*
 * Each call applies one style to a caller-owned Spannable, so text later inserted at either edge
 * stays unstyled. setTextColor, setTextSize and setImageSpan only forward to another method here.
 * The range must fit the text, because setSpan rejects out-of-range indexes.
 */
package cc.zenbefen.dongjia.lib.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * 给 Spannable 的 [start, end) 区间设置样式，均使用 SPAN_EXCLUSIVE_EXCLUSIVE。
 */
public final class SpanUtils {

    private SpanUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void setForegroundColor(Spannable text, @ColorInt int color, int start, int end) {
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setTextColor(Spannable text, @ColorInt int color, int start, int end) {
        setForegroundColor(text, color, start, end);
    }

    /**
     * 字号单位为 dp。
     */
    public static void setAbsoluteSize(Spannable text, int sizeDp, int start, int end) {
        // The true flag makes AbsoluteSizeSpan read the size as dp, so 14 becomes 28 px on a
        // density-2 screen.
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setTextSize(Spannable text, int sizeDp, int start, int end) {
        setAbsoluteSize(text, sizeDp, start, end);
    }

    public static void setBold(Spannable text, int start, int end) {
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setStrikethrough(Spannable text, int start, int end) {
        text.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 用图片替换 [start, end) 的文字，图片按其原始大小显示。
     */
    public static void setDrawableRes(Spannable text, @DrawableRes int res, int start, int end) {
        // The resource is resolved through the Application context, so AppContext must be
        // initialised first.
        text.setSpan(new ImageSpan(AppContext.getApplication(), res), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setImageSpan(Spannable text, @DrawableRes int res, int start, int end) {
        setDrawableRes(text, res, start, end);
    }

    /**
     * A drawable without bounds gets its intrinsic size.
     */
    public static void setDrawableSpan(Spannable text, Drawable drawable, int start, int end) {
        // The drawable is changed in place, so a 24x24 icon gets bounds (0, 0, 24, 24) and keeps
        // them wherever else it is used.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        text.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
