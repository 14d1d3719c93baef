/*
 * Compares two character sequences by their characters, tolerating null, through TextUtils.equals.
 */
package cc.zenbefen.dongjia.Utils;

import android.text.TextUtils;

public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Null equals only null.
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
