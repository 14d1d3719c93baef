package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 列表项中价格与名字的显示文本。
 */
public final class FormatUtils {

    /**
     * Widest a name may be drawn, in dp.
     */
    private static final float MAX_NAME_WIDTH_DP = 80f;

    private FormatUtils() {
    }

    public static String formatPrice(String yuan) {
        return PriceUtils.formatPrice(yuan);
    }

    /**
     * The text cut with "…" so that it fits the name width when drawn with the paint; null gives
     * "".
     */
    public static String fitText(Context context, TextPaint paint, String text) {
        if (text == null) {
            return "";
        }
        float maxWidth = MAX_NAME_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        return TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END).toString();
    }
}
