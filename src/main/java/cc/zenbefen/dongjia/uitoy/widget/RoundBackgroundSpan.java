/*
 * Replaces its text range with a pill-shaped label. getSize reports the label's width to the line
 * layout, and draw paints a rounded rectangle and then the text inside it. Both measure with a
 * copy of the line's paint set to this span's text size, so their widths agree.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws the spanned text as a label: text of its own size and colour on a rounded background,
 * centred on the line. Sizes are in pixels.
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float radius;
    private final float textSize;

    public RoundBackgroundSpan(int backgroundColor, int textColor, float radius, float textSize) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
        this.textSize = textSize;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        Paint labelPaint = labelPaint(paint);
        // The width is the text width plus padding on both sides. With a text size of 30, the
        // padding is 10, so 60 pixels of text measures 80.
        return Math.round(labelPaint.measureText(text, start, end) + 2 * padding());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, @NonNull Paint paint) {
        Paint labelPaint = labelPaint(paint);
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        float width = labelPaint.measureText(text, start, end) + 2 * padding();
        float textHeight = metrics.descent - metrics.ascent;
        float centerY = (top + bottom) / 2f;
        // The background is as tall as the label font's ascent-to-descent span and is centred
        // between the line's top and bottom, not on its baseline.
        RectF rect = new RectF(x, centerY - textHeight / 2f, x + width, centerY + textHeight / 2f);

        // The line's paint goes on to draw the rest of the text, so its colour is put back after
        // the fill.
        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(oldColor);

        labelPaint.setColor(textColor);
        // Puts the middle of the text, halfway between ascent and descent, on centerY; ascent is
        // negative, so the baseline sits below the centre.
        float baseline = centerY - (metrics.descent + metrics.ascent) / 2f;
        canvas.drawText(text, start, end, x + padding(), baseline, labelPaint);
    }

    private Paint labelPaint(Paint paint) {
        // Works on a copy, so the size and colour changes never reach the caller's paint.
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(textSize);
        return labelPaint;
    }

    /**
     * Horizontal room on each side of the text.
     */
    private float padding() {
        return textSize / 3f;
    }
}
