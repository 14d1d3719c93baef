/*
 * Text and dialog helpers: one appends bold coloured text to a SpannableStringBuilder, and the
 * other prepares an AlertDialog builder with a title, a message and a cancel button.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class TextDialogUtils {
    public static SpannableStringBuilder appendColoredText(String text, SpannableStringBuilder builder, int color) {
        // Start is recorded before appending, so both spans cover only the newly appended range.
        // INCLUSIVE_EXCLUSIVE lets text inserted at its start take the style, but not text
        // inserted at its end.
        int start = builder.length();
        int length = text.length();
        builder.append(text);
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldStyle, start, start + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, start, start + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static AlertDialog.Builder createTipDialog(Activity activity, String text) {
        // Returns the builder, not a shown dialog, so the caller can add buttons before show().
        // The null cancel listener only dismisses.
        return new AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage(text)
            .setNegativeButton("取消", null);
    }
}
