/*
 * Draws a speech-bubble background behind the TextView's text: a rounded rectangle, an optional
 * triangle pointing up or down, and an optional solid border. Attributes are read once in the
 * constructor, which also fixes the view's height from the fill paint's font metrics. onMeasure
 * adds the text width. onDraw paints the bubble before the text, so the text stays on top. The
 * border is drawn as a full filled shape, and the fill is then drawn over it inset by the border
 * width, so only a ring of the border color shows.
 */
package cc.zenbefen.dongjia.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cc.zenbefen.dongjia.common.R;

/**
 * 描边控件
 */

public class BubbleView extends AppCompatTextView {

    private int bubbleColor;
    private int bubbleStrokeColor;
    private int bubbleStrokeWidth;
    private int bubbleRadius;

    private int triangleHeight;
    /**
     * A value of 1 draws the triangle above the body and 2 draws it below. Any other value,
     * including the default 0, draws no triangle, but the triangle band is still reserved in the
     * height.
     */
    private int triangleDirection;
    private int triangleLeft;

    /**
     * Set by onMeasure and read by the drawing code as the bubble's right edge.
     */
    private int measuredWidth;
    /**
     * Computed only once, in initAttributes: content height, plus a triangleHeight band above and
     * below, plus the border on both sides.
     */
    private int measuredHeight;
    private int contentHeight;

    private Paint fillPaint;
    private Paint strokePaint;

    public BubbleView(Context context) {
        this(context,null);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs,defStyleAttr);
    }

    /**
     * 初始化参数
     */
    public void initAttributes(Context context,AttributeSet attrs,int defStyleAttr) {
        // Without an attribute set every field stays 0, including triangleHeight, because its 30
        // pixel default applies only when attributes are present.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleView);
            // A color of 0 (fully transparent) means "not set": drawBubble skips any pass whose
            // color is 0.
            bubbleColor = typedArray.getColor(R.styleable.BubbleView_bubbleColor, 0);
            bubbleStrokeColor = typedArray.getColor(R.styleable.BubbleView_bubbleStrokeColor, 0);
            bubbleStrokeWidth = typedArray.getDimensionPixelOffset(R.styleable.BubbleView_bubbleStrokeWidth, 0);

            triangleHeight = typedArray.getDimensionPixelOffset(R.styleable.BubbleView_triangleHeight, 30);
            triangleDirection = typedArray.getInt(R.styleable.BubbleView_triangleDirection, 0);
            bubbleRadius = typedArray.getDimensionPixelOffset(R.styleable.BubbleView_bubbleRadius,0);
            triangleLeft = typedArray.getDimensionPixelOffset(R.styleable.BubbleView_triangleLeft,0);
            typedArray.recycle();
        }

        setGravity(Gravity.CENTER);

        //初始化画笔
        initFillPaint();

        // The fill paint must already exist here, since getFontHeight reads its font metrics. Text
        // size or padding changed later does not recompute these two values.
        contentHeight = getFontHeight() + getPaddingTop() + getPaddingBottom();
        // Example: a font height of 40 with top and bottom padding of 10 gives a contentHeight of
        // 60; with triangleHeight 30 and border 2 the height is 60 + 60 + 4 = 124.
        measuredHeight = contentHeight + triangleHeight * 2 + bubbleStrokeWidth * 2;
    }


    /**
     * Ignores both measure specs and does not call super. The width is padding plus measured text
     * width plus the border on both sides; the height is the value fixed in the constructor.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measuredWidth = getPaddingStart() + getFontWidth() + getPaddingEnd() + bubbleStrokeWidth * 2;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 初始化画笔
     */
    public void initFillPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);
        fillPaint.setTextSize(getTextSize());
    }

    /**
     * 初始化画笔
     */
    public void initStrokePaint(){
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // Filled rather than stroked: the visible border comes from the inset fill drawn over this
        // shape.
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bubble is painted before super.onDraw, so the text drawn by TextView sits on top of
        // it.
        drawBubble(canvas);
        super.onDraw(canvas);
    }

    /**
     * 绘制
     */
    private void drawBubble(Canvas canvas){
        // The border pass runs only when both its color and width are non-zero. It draws at offset
        // 0 and builds a new stroke paint on every draw.
        if (bubbleStrokeColor != 0 && bubbleStrokeWidth != 0) {
            initStrokePaint();
            strokePaint.setColor(bubbleStrokeColor);
            //绘制外框圆角矩形
            drawRoundRect(canvas,strokePaint,0);
            //绘制三角形
            drawTriangle(canvas,strokePaint,0);
        }

        // The fill pass is inset by bubbleStrokeWidth on every side. In the 124 high example with
        // border 2, the fill rectangle runs from y 32 to y 92, exactly the content height of 60.
        if (bubbleColor != 0) {
            fillPaint.setColor(bubbleColor);
            //绘制内容圆角矩形
            drawRoundRect(canvas,fillPaint,bubbleStrokeWidth);
            //绘制三角形
            drawTriangle(canvas,fillPaint,bubbleStrokeWidth);
        }
    }

    /**
     * 绘制圆角矩形
     */
    private void drawRoundRect(Canvas canvas,Paint paint,int offset) {
        // The rectangle always leaves a triangleHeight band above and below, whatever the
        // direction. In the 124 high example at offset 0 it spans y 30 to y 94.
        canvas.drawRoundRect(offset, triangleHeight + offset, measuredWidth - offset, measuredHeight - triangleHeight - offset, bubbleRadius, bubbleRadius, paint);
    }

    /**
     * 绘制三角形
     */
    private void drawTriangle(Canvas canvas,Paint paint,int offset) {
        //构建path
        Path path = new Path();

        // The apex sits at x triangleLeft, and the base, 2 * triangleHeight wide, lies on the
        // rectangle's edge, narrowed by offset / 2 (integer division) on each side for the inset
        // pass. Example: with triangleHeight 30, offset 2 and direction 1, the base is at y 32
        // from triangleLeft - 29 to triangleLeft + 29, and the apex is at y 3.
        switch (triangleDirection) {
            case 1:
                path.moveTo(triangleLeft - triangleHeight + offset / 2, triangleHeight + offset );
                path.lineTo(triangleLeft, offset + offset / 2);
                path.lineTo(triangleLeft + triangleHeight - offset / 2, triangleHeight + offset );
                break;
            case 2:
                path.moveTo(triangleLeft - triangleHeight + offset / 2, measuredHeight - triangleHeight -  offset);
                path.lineTo(triangleLeft, measuredHeight - offset - offset / 2);
                path.lineTo(triangleLeft + triangleHeight - offset / 2, measuredHeight - triangleHeight - offset);
                break;
            default: return;
        }

        //绘制三角
        canvas.drawPath(path, paint);
    }

    /**
     * 获取画笔中字体的高度
     */
    private int getFontHeight() {
        // Descent minus ascent (ascent is negative), rounded to whole pixels, using the text size
        // copied into fillPaint at construction.
        Paint.FontMetrics metrics = fillPaint.getFontMetrics();
        return Math.round(metrics.descent - metrics.ascent);
    }

    /**
     * 获取文字的宽度
     */
    private int getFontWidth(){
        // Measures the current text with fillPaint and truncates toward zero, so a width of 99.7
        // counts as 99.
        return (int)fillPaint.measureText(getText().toString());
    }

    /**
     * 外部设置填充色
     */
    public void setBubbleColor(@ColorRes int colorRes) {
        // Takes a color resource id, not a color value, and only invalidates, so the new color
        // shows on the next draw without a new layout.
        this.bubbleColor = ContextCompat.getColor(getContext(),colorRes);
        invalidate();
    }

    /**
     * 外部设置描边
     */
    public void setBubbleStroke(@ColorRes int colorRes,int width) {
        // Only invalidate is called, so measuredHeight keeps the border width read at construction
        // while drawing uses the new width.
        this.bubbleStrokeColor = ContextCompat.getColor(getContext(),colorRes);
        this.bubbleStrokeWidth = width;
        invalidate();
    }

}
