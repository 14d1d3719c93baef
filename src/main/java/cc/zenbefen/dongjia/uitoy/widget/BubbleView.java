/*
 * Draws text over a rounded-rectangle bubble that can have a triangular pointer on its top or
 * bottom edge and an optional border. The border is painted as the full shape in the stroke color,
 * and the fill is painted as the same shape inset by strokeWidth, so a ring of border color shows
 * around it. Size is computed by hand: the height once at construction, from font metrics,
 * padding, triangle height and stroke, and the width on every measure, from the text width. The
 * parent's measure specs are not used. After the bubble is painted, the TextView draws its own
 * text on top.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cc.zenbefen.dongjia.uitoy.R;

public class BubbleView extends AppCompatTextView {

    private Paint textPaint;

    private Paint borderPaint;

    private int bubbleColor;

    private int strokeColor;

    private int strokeWidth;

    /**
     * Font height plus vertical padding; the rounded body fills this band.
     */
    private int contentHeight;

    /**
     * Reserves triangleHeight both above and below the body whatever the direction, plus stroke on
     * both sides; computed only in initAttributes.
     */
    private int totalHeight;

    private int totalWidth;

    private int radius;

    private int triangleHeight;

    /**
     * 1 puts the pointer on the top edge and 2 on the bottom edge; any other value draws no
     * triangle.
     */
    private int triangleDirection;

    /**
     * X of the triangle's tip, measured from the view's left edge; the base reaches triangleHeight
     * to each side of it.
     */
    private int triangleLeft;

    public BubbleView(Context context) {
        this(context, null, 0);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attributes every size and color stays 0, including triangleHeight, whose XML
        // default is 30px.
        if (null != attrs) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.BubbleView);
            bubbleColor = arr.getColor(R.styleable.BubbleView_bubbleColor, Color.TRANSPARENT);
            strokeColor = arr.getColor(R.styleable.BubbleView_bubbleStrokeColor, Color.TRANSPARENT);
            strokeWidth = arr.getDimensionPixelOffset(R.styleable.BubbleView_bubbleStrokeWidth, 0);
            triangleHeight = arr.getDimensionPixelOffset(R.styleable.BubbleView_triangleHeight, 30);
            triangleDirection = arr.getInt(R.styleable.BubbleView_triangleDirection, 0);
            radius = arr.getDimensionPixelOffset(R.styleable.BubbleView_bubbleRadius, 0);
            triangleLeft = arr.getDimensionPixelOffset(R.styleable.BubbleView_triangleLeft, 0);
            arr.recycle();
        }
        setGravity(Gravity.CENTER);
        initTextPaint();
        // Depends on textPaint, so initTextPaint must run first; it uses the TextView's text size
        // at construction time.
        contentHeight = getFontHeight() + getPaddingTop() + getPaddingBottom();
        totalHeight = contentHeight + triangleHeight * 2 + strokeWidth * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: start and end padding of 10 each, text width 50 and stroke 2 give 74px.
        totalWidth = getPaddingStart() + getFontWidth() + getPaddingEnd() + strokeWidth * 2;
        // Measure specs are not consulted, so wrap_content and match_parent produce the same size.
        setMeasuredDimension(totalWidth, totalHeight);
    }

    public void initTextPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);
        // This Paint is separate from the TextView's own and is used to measure text and fill the
        // bubble; changing its color does not recolor the text.
        textPaint.setTextSize(getTextSize());
    }

    public void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bubble is drawn first so the text lands on top of it.
        drawBubble(canvas);
        super.onDraw(canvas);
    }

    private void drawBubble(Canvas canvas) {
        // Transparent equals 0, so a transparent stroke color or a zero width skips the border.
        if (strokeColor != 0 && strokeWidth != 0) {
            // A new paint is built on every draw that has a border.
            initBorderPaint();
            borderPaint.setColor(strokeColor);
            drawBody(canvas, borderPaint, 0);
            drawTriangle(canvas, borderPaint, 0);
        }
        // The fill is inset by strokeWidth so the border drawn in the first pass stays visible
        // around it.
        if (bubbleColor != 0) {
            textPaint.setColor(bubbleColor);
            drawBody(canvas, textPaint, strokeWidth);
            drawTriangle(canvas, textPaint, strokeWidth);
        }
    }

    private void drawBody(Canvas canvas, Paint paint, int offset) {
        int topHeight = triangleHeight;
        int bottomHeight = triangleHeight;
        // The body sits between the two reserved triangle bands and is inset by offset on every
        // side; triangleHeight 30, totalHeight 100 and offset 2 give a top of 32 and a bottom of
        // 68.
        canvas.drawRoundRect(offset, topHeight + offset, totalWidth - offset, totalHeight - bottomHeight - offset, radius, radius, paint);
    }

    private void drawTriangle(Canvas canvas, Paint paint, int offset) {
        Path path = new Path();
        int triangleStart = triangleLeft;
        switch (triangleDirection) {
            case 1:
                // Upward pointer with its base on the body's top edge. With triangleHeight 30,
                // triangleLeft 60 and offset 0, the base runs (30,30)-(90,30) and the tip is
                // (60,0). Offset 4 moves the base to (32,34)-(88,34) and the tip to (60,6),
                // nesting the fill inside the border.
                path.moveTo(triangleStart - triangleHeight + offset / 2, triangleHeight + offset);
                path.lineTo(triangleStart, offset + offset / 2);
                path.lineTo(triangleStart + triangleHeight - offset / 2, triangleHeight + offset);
                break;
            case 2:
                // The downward pointer mirrors the upward one, measured from totalHeight.
                path.moveTo(triangleStart - triangleHeight + offset / 2, totalHeight - triangleHeight - offset);
                path.lineTo(triangleStart, totalHeight - offset - offset / 2);
                path.lineTo(triangleStart + triangleHeight - offset / 2, totalHeight - triangleHeight - offset);
                break;
            default:
                return;
        }
        canvas.drawPath(path, paint);
    }

    private int getFontHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded to whole
        // pixels.
        return Math.round(fm.descent - fm.ascent);
    }

    private int getFontWidth() {
        return (int) textPaint.measureText(getText().toString());
    }

    public void setBubbleColor(int color) {
        // Takes a color resource id rather than a color value and resolves it here.
        bubbleColor = ContextCompat.getColor(getContext(), color);
        invalidate();
    }

    public void setBorder(int color, int width) {
        strokeColor = ContextCompat.getColor(getContext(), color);
        strokeWidth = width;
        // Only redraws: the new width reaches totalWidth at the next measure, while totalHeight
        // keeps the stroke width from construction.
        invalidate();
    }

}
