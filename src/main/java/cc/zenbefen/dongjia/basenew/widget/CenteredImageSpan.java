/*
 * An image span that sizes and draws its drawable centred vertically in the line of text. getSize
 * reports the drawable's right bound as the width and adjusts the line metrics, and draw shifts
 * the canvas before painting.
 */
package cc.zenbefen.dongjia.basenew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Drawable drawable, int resourceId) {
        super(drawable, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a drawable 40 px tall with a font height of 32 gives ascent = -(20 + 8) =
            // -28 and descent = 20 - 8 = 12. That is a 40 px span raised by a quarter of the font
            // height.
            fm.top = fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.bottom = fm.descent = drHeight / 2 - fontHeight / 4;
        }

        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        canvas.save();
        // This offset centres the drawable between top and bottom. With top 0, bottom 60 and a 40
        // px drawable, transY = (60 - 0 - 40) / 2 + 0 = 10.
        int transY = (bottom - top - rect.bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
