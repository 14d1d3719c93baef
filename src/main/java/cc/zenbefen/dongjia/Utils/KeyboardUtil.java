package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import cc.zenbefen.dongjia.lib.util.KeyboardUtils;

/**
 * 价格、库存输入框的格式限制，以及价格文本、截断等小工具。
 */
public final class KeyboardUtil {

    /**
     * Characters that cannot be typed into names and briefs.
     */
    private static final String FILTERED_CHARS = "\n\r\t";

    private KeyboardUtil() {
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static String formatPrice(String yuan) {
        return PriceUtils.formatPrice(yuan);
    }

    /**
     * Keeps a price input to at most two decimals and no leading zeros, e.g. "01.234" becomes
     * "1.23"; a leading "." becomes "0.".
     */
    public static void formatPrice(EditText editText, CharSequence s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        while (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        int dot = fixed.indexOf('.');
        if (dot >= 0 && fixed.length() - dot - 1 > 2) {
            fixed = fixed.substring(0, dot + 3);
        }
        replace(editText, text, fixed);
    }

    /**
     * A stock input keeps digits only and drops leading zeros.
     */
    public static void formatStock(EditText editText, CharSequence s) {
        checkNumberInput(editText, s);
    }

    public static void checkNumberInput(EditText editText, CharSequence s) {
        String text = s.toString();
        String fixed = text.replaceAll("[^0-9]", "");
        while (fixed.length() > 1 && fixed.startsWith("0")) {
            fixed = fixed.substring(1);
        }
        replace(editText, text, fixed);
    }

    private static void replace(EditText editText, String text, String fixed) {
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }

    /**
     * Removes line breaks and tabs from the edited text.
     */
    public static void filterInput(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (FILTERED_CHARS.indexOf(s.charAt(i)) >= 0) {
                s.delete(i, i + 1);
            }
        }
    }

    /**
     * The whole text at the given size, in dp when dip is true.
     */
    public static SpannableString sizedText(String text, int size, boolean dip) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(size, dip), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String ellipsize(String text, int maxLength) {
        return PriceUtils.truncate(text, maxLength);
    }
}
