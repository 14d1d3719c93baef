/*
 * Draws a circular check button. Unchecked, it is only a ring in the border paint. Checked, it is
 * a red disc with the selection number in bold white, with an optional ring. onMeasure stores the
 * width and an inset taken from the top padding, and onDraw derives every radius and the text size
 * from those two values, so drawing relies on an earlier measure pass. setChecked, uncheck and
 * setBorderColor change state and request a redraw. The fill and text paints are built lazily on
 * the first checked draw.
 */
package cc.zenbefen.dongjia.lib.mediacenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @description 显示选中序号的圆形选中按钮
 **/
public class CountableButton extends View {
    /**
     * In dp; it is converted to pixels once, when the border paint is built.
     */
    private static final float strokeWidth = 1f;
    private Paint fillPaint, borderPaint;
    private TextPaint textPaint;
    private boolean checked;
    /**
     * checkedNumber starts at 1 and changes only through setChecked with a positive value.
     */
    private int size, padding, borderColor = Color.parseColor("#FFFFFF"), checkedNumber = 1;
    private boolean enableCheckedBorder = true;

    public CountableButton(Context context) {
        super(context);
        initPaints();
    }

    public CountableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CountableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The inset is four times the top padding, so a top padding of 2 px gives 8 px taken off
        // the circle's diameter.
        padding = getPaddingTop() * 4;
        // Only the width is read, so the circle is sized and centred as if the view were square.
        size = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        borderPaint.setStrokeWidth(dpToPx(strokeWidth));
        borderPaint.setColor(borderColor);
    }

    /**
     * 设置checked方法
     */
    public void setChecked(int number) {
        // Zero or a negative number unchecks the button rather than showing that number.
        if (number > 0) {
            checkedNumber = number;
            checked = true;
            invalidate();
        } else {
            uncheck();
        }
    }

    /**
     * 反checked方法
     */
    public void uncheck() {
        checked = false;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(borderColor);
        invalidate();
    }


    /**
     * 设置checked之后是否有边框
     */
    public void setEnableCheckedBorder(boolean borderEnable) {
        // No invalidate here, so the new setting shows on the next redraw.
        enableCheckedBorder = borderEnable;
    }


    /**
     * checked返回方法
     */
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example at density 2 with a 48 px width and an 8 px inset: dpToPx(4) gives 8.5, so the
        // radius is (48 - 8.5 - 8) / 2 = 15.75 px.
        float radius = (size - dpToPx(4) - padding) / 2f;
        if (checked) {
            float innerRadius = (size - dpToPx(4) - padding) / 2f;
            initFillPaint();
            if (enableCheckedBorder) {
                canvas.drawCircle(size / 2, size / 2, innerRadius, fillPaint);
            } else {
                canvas.drawCircle(size / 2, size / 2, radius, fillPaint);
            }
            initTextPaint();
            String text = String.valueOf(checkedNumber);
            // The text is centred on the canvas width, while the circles are centred on size / 2.
            int xOffset = (int) (canvas.getWidth() - textPaint
                    .measureText(text)) / 2;
            // ascent is negative, so this puts the middle of the glyphs at the vertical centre;
            // with height 48, ascent -12 and descent 3 the baseline is (48 - 3 + 12) / 2 = 28.
            int baseLineY = (int) (canvas.getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
            canvas.drawText(text, xOffset,
                    baseLineY,
                    textPaint);
            // The ring is drawn after the disc and the text so it sits on top of them.
            if (enableCheckedBorder) {
                canvas.drawCircle(size / 2, size / 2, radius, borderPaint);
            }
        } else {
            canvas.drawCircle(size / 2, size / 2, radius, borderPaint);
        }
    }

    private void initFillPaint() {
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            int color = Color.parseColor("#EE4343");
            fillPaint.setColor(color);
        }
    }

    private void initTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.WHITE);
            Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            textPaint.setTypeface(font);
            // The text size is half the circle's diameter and is fixed at the first checked draw,
            // using the size measured by then.
            textPaint.setTextSize((size - dpToPx(4) - padding) / 2f);
        }
    }

    private float dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // The half pixel is added but the result is not rounded to an int, so 4 dp at density 2
        // yields 8.5.
        return (dpValue * scale + 0.5f);
    }

}
