/*
 * String.format with the locale fixed to China, so output does not vary with the device locale.
 */
package cc.zenbefen.dongjia.lib.imageeditor.callback;

import java.util.Locale;

public class StringUtils {

    public static String format(String pattern, Object... vars) {
        return String.format(Locale.CHINA, pattern, vars);
    }
}
