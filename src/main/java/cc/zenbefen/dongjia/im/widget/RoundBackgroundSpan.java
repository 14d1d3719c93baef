/*
 * Draws a span's text over a filled rounded rectangle with its own text color. getSize reports
 * only the text's measured width, so the background is exactly as wide as the text. draw centers
 * both the background and the text on the line. Two rectangles are allocated once and reused on
 * every draw.
 */
package cc.zenbefen.dongjia.im.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class RoundBackgroundSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;
    private int cornerRadius;

    private RectF backgroundRect = new RectF();
    private Rect textBounds = new Rect();

    public RoundBackgroundSpan(int bgColor, int textColor, int cornerRadius) {
        this.backgroundColor = bgColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Leaves the font metrics untouched, so the span does not change line height; the 2dp
        // vertical padding drawn later can reach past the text.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.getTextBounds(text.toString(), start, end, textBounds);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the text's ink height in the line, for example top 0, bottom 40 and text height
        // 20 give 10, so the background spans 8 to 32 at 1dp = 1px.
        int heightOffset = (bottom - top - textBounds.height()) / 2;
        int t = top + heightOffset - DensityUtils.dipToPx(2.0F);
        int b = bottom - heightOffset + DensityUtils.dipToPx(2.0F);
        backgroundRect.set(x, t, x + measureWidth(paint, text, start, end), b);
        // The shared paint is filled with the background color first and then switched to the text
        // color.
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        // Ascent is negative, for example ascent -30 and descent 8 give 11, and a baseline 11px
        // below the rect's center puts the text's middle on that center.
        float offset = -(fm.ascent + fm.descent) / 2;
        canvas.drawText(text, start, end, x, offset + (backgroundRect.top + backgroundRect.bottom) / 2, paint);
    }

    private float measureWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
