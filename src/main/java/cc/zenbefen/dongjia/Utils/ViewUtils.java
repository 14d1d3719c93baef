package cc.zenbefen.dongjia.Utils;

import android.graphics.Rect;
import android.widget.TextView;

/**
 * 文字区域：TextView 中文字实际占用的范围。
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The bounds of the view's text as drawn with its paint, relative to the text's origin.
     */
    public static Rect getTextBounds(TextView textView) {
        Rect bounds = new Rect();
        CharSequence text = textView.getText();
        textView.getPaint().getTextBounds(text.toString(), 0, text.length(), bounds);
        return bounds;
    }

    /**
     * Makes the view exactly as large as the given text bounds plus its padding.
     */
    public static void setTextBounds(TextView textView, Rect bounds) {
        textView.setWidth(bounds.width() + textView.getPaddingLeft() + textView.getPaddingRight());
        textView.setHeight(bounds.height() + textView.getPaddingTop() + textView.getPaddingBottom());
    }
}
