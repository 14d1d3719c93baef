package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.math.BigDecimal;

/**
 * 价格文本与几个常用的小工具（截断名字、复制、隐藏键盘）。
 */
public final class PriceUtils {

    private PriceUtils() {
    }

    /**
     * A price in yuan as text, without trailing zeros: "12.50" gives "12.5", "100.00" gives
     * "100". Text that is not a number is returned unchanged, null as "".
     */
    public static String formatPrice(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return "";
        }
        try {
            return new BigDecimal(yuan.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return yuan;
        }
    }

    /**
     * A price in fen shown in yuan, e.g. 1250 gives "12.5".
     */
    public static String formatPrice(long fen) {
        return MoneyUtils.fenToYuanTrimmed(fen);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * At most maxLength characters, with "..." when cut; null gives "".
     */
    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }

    public static void copy(Context context, String text) {
        ClipboardUtils.copy(context, text);
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
