/*
 * Draws one filled rounded bar that slides beneath a row of tabs while pages scroll. layoutTabs
 * must run first: it splits the total width evenly into tabs and stores, for each tab, a
 * lineWidth-wide slot centered in that tab. Each onPageScrolled call then moves the bar's left
 * edge from the current slot toward the next slot with the start interpolator, and its right edge
 * with the end interpolator. Because the two edges can use different curves, the bar can stretch
 * and shrink during a swipe. The call writes the result into the shared lineRect and invalidates,
 * and onDraw only paints that rect.
 */
package cc.zenbefen.dongjia.uitoy.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 线性指示器
 */
public class LinePagerIndicator extends View implements PageIndicatorListener
{
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;

    /**
     * Despite its name, this is the start interpolator. It drives the left edge of the bar, and
     * setStartInterpolator replaces a null value with a linear one.
     */
    private Interpolator init = new LinearInterpolator();
    /**
     * Drives the right edge of the bar. A different curve from the start interpolator lets the bar
     * lengthen mid-swipe.
     */
    private Interpolator endInterpolator = new LinearInterpolator();
    private Paint paint;
    private int paintColor = Color.BLACK;
    /**
     * Rebuilt on every layoutTabs call and read by onPageScrolled. While it is empty, scrolling
     * leaves the bar unchanged.
     */
    private final List<TabPosition> tabPositions = new ArrayList<>();
    /**
     * Reused on every scroll frame to avoid allocating while drawing. onPageScrolled writes it and
     * onDraw reads it.
     */
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context)
    {
        super(context);
        init(context);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context)
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(paintColor);

        DisplayMetrics metric = context.getResources()
                                       .getDisplayMetrics();
        // Converts the 3dp height and 10dp width defaults to pixels using the screen density.
        lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metric);
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metric);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the dp default with the height the view was actually measured at.
        lineHeight = getMeasuredHeight();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Returns before layoutTabs has supplied any slots, so getTabPosition is never called on
        // an empty list, where it would throw.
        if (null == tabPositions || tabPositions.isEmpty()) {
            return;
        }

        TabPosition current = getTabPosition(tabPositions, position);
        // On the last page, position + 1 is past the end of the list, and getTabPosition returns a
        // synthesized slot instead of throwing.
        TabPosition next = getTabPosition(tabPositions, position + 1);

        // Slots from layoutTabs are about lineWidth wide, so this centering term is near zero and
        // leftx is roughly current.start. Example: with 3 tabs over 300px and lineWidth 30, slot 0
        // starts at 35 and slot 1 at 135. At offset 0.5 with linear curves, left = 35 + 100 * 0.5
        // = 85 and right = 65 + 50 = 115.
        float leftx = current.start + (current.getWidth() - lineWidth) / 2;
        float left = leftx + (next.start + (next.getWidth() - lineWidth) / 2 - leftx) * init.getInterpolation(positionOffset);

        float rightx = current.start + (current.getWidth() + lineWidth) / 2;
        float right = rightx + (next.start + (next.getWidth() + lineWidth) / 2 - rightx) * endInterpolator.getInterpolation(positionOffset);

        lineRect.left = left;
        lineRect.right = right;

        // The bar always fills the view's full height. The stored lineHeight does not affect
        // drawing.
        lineRect.top = 0;
        lineRect.bottom = getHeight();

        invalidate();
    }

    @Override
    public void onPageSelected(int position)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void layoutTabs(int tabNums, int totalWidth)
    {
        // Integer division drops leftover pixels, so 301 / 3 gives 100. A tabNums of 0 throws
        // ArithmeticException.
        int width = totalWidth / tabNums;

        tabPositions.clear();

        for (int i = 0; i < tabNums; i++) {
            TabPosition position = new TabPosition();
            // Example: width 100 and lineWidth 30 give tab 1 the span start = (int) (35 + 100) =
            // 135 and end = (int) (65 + 100) = 165, so the slot is centered in the second tab.
            position.start = (int) ((width - lineWidth) / 2f + width * i);
            position.end = (int) ((width + lineWidth) / 2f + width * i);

            tabPositions.add(position);
        }
    }

    public float getLineWidth()
    {
        return lineWidth;
    }

    /**
     * Affects only later layoutTabs and onPageScrolled calls. Slots already stored keep the old
     * width until layoutTabs runs again.
     */
    public void setLineWidth(float lineWidth)
    {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius()
    {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius)
    {
        this.roundRadius = roundRadius;
    }

    /**
     * Updates the live Paint but does not invalidate, so the new color appears on the next draw.
     */
    public void setPaintColor(int color)
    {
        this.paintColor = color;
        paint.setColor(paintColor);
    }

    /**
     * Returns the instance onDraw uses, so changes callers make to it take effect on the next
     * draw.
     */
    public Paint getPaint()
    {
        return paint;
    }

    public Interpolator getStartInterpolator()
    {
        return init;
    }

    public void setStartInterpolator(Interpolator startInterpolator)
    {
        init = startInterpolator;
        if (init == null)
            init = new LinearInterpolator();
    }

    public Interpolator getEndInterpolator()
    {
        return endInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator)
    {
        this.endInterpolator = endInterpolator;
        if (endInterpolator == null)
            this.endInterpolator = new LinearInterpolator();
    }

    /**
     * An in-range index returns the stored object itself, not a copy. Out-of-range slots step by
     * the slot width, not by the tab spacing. With slots at 35..65, 135..165 and 235..265, index 3
     * gives offset 1 and start 235 + 30 = 265, and index -1 gives 35 - 30 = 5. Any index on an
     * empty list throws.
     */
    public static TabPosition getTabPosition(List<TabPosition> positions, int index)
    {
        if (index >= 0 && index <= positions.size() - 1) {
            return positions.get(index);
        } else {
            // 越界时按首个或末个标签的宽度向外推算位置
            TabPosition target = new TabPosition();

            TabPosition standard;
            if (index < 0) {
                standard = positions.get(0);
                target.start = standard.start + index * standard.getWidth();
                target.end = standard.end + index * standard.getWidth();
            } else {
                standard = positions.get(positions.size() - 1);
                int offset = index - positions.size() + 1;
                target.start = standard.start + offset * standard.getWidth();
                target.end = standard.end + offset * standard.getWidth();
            }

            return target;
        }
    }
}
