/*
 * Draws a row of filled circles and paints the circle for the selected page in its own color.
 * bindViewPager registers the view as a page-change listener and sets the count from the adapter
 * or from a caller-supplied loop count. It then lays out circle centers. onPageSelected maps each
 * new pager position to a circle index and redraws. Size and centers derive from radius, space and
 * count, so measuring and buildDots must both run again after those change.
 */
package cc.zenbefen.dongjia.cube.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图底部的指示器
 */

public class CircleIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private Paint paint;
    private int count;
    private int selectColor = Color.parseColor("#FFFFFF");
    private int normalColor;
    private int radius;
    private int space = 0;
    private int selectPosition = 0;
    private ViewPager viewPager;
    private boolean loop = false;

    /**
     * Skips readAttributes, so radius, space and normalColor stay 0 and selectColor keeps its
     * field initializer until setters change them.
     */
    public CircleIndicatorView(Context context) {
        super(context);
        init();
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        dots = new ArrayList<>();
        updatePaintColor();
    }

    private void updatePaintColor() {
        paint.setColor(normalColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicatorView);
        // Radius and space are fixed dp values here; only the two colors come from attributes.
        radius = DensityUtils.dpToPx(getContext(), 6);
        space = DensityUtils.dpToPx(getContext(), 5);
        selectColor = a.getColor(R.styleable.CircleIndicatorView_indicatorSelectColor, Color.WHITE);
        normalColor = a.getColor(R.styleable.CircleIndicatorView_indicatorColor, Color.GRAY);
        a.recycle();
    }

    private List<Dot> dots;

    /**
     * Lays out centers left to right: the first at x = radius, each next one 2 * radius + space
     * further on. For example, radius 12 and space 10 give x = 12, 46, 80. Every y is half the
     * measured height.
     */
    private void buildDots() {
        dots.clear();
        float currentX = 0;
        for (int i = 0; i < count; i++) {
            Dot dot = new Dot();
            if (i == 0) {
                currentX = radius;
            } else {
                currentX += radius * 2 + space;
            }
            dot.x = currentX;
            dot.y = getMeasuredHeight() / 2f;
            dots.add(dot);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Size depends only on count, radius and space, and dots
        // are rebuilt against the new height.
        applyMeasuredSize();
        buildDots();
    }

    private void applyMeasuredSize() {
        // Width covers count diameters plus count - 1 gaps; height is one diameter with a gap
        // above and below. For example, count 3, radius 12 and space 10 give 92 by 44.
        int px = radius * 2 * count + (count - 1) * space;
        int py = radius * 2 + space * 2;
        setMeasuredDimension(px, py);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < dots.size(); i++) {
            Dot d = dots.get(i);
            float x = d.x;
            float y = d.y;
            // Only the dot at selectPosition uses selectColor. The paint is reset for every dot,
            // so no color carries over to the next one.
            if (selectPosition == i) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(selectColor);
            } else {
                paint.setColor(normalColor);
                paint.setStyle(Paint.Style.FILL);
            }
            canvas.drawCircle(x, y, this.radius, paint);
        }
    }

    /**
     * Stores the count and requests a redraw but does not rebuild dots; bindViewPager does that
     * afterwards.
     */
    private void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelectColor(int color) {
        this.selectColor = color;
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        updatePaintColor();
    }

    /**
     * Does not invalidate, so the change appears only on the next redraw.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updatePaintColor();
    }

    public void setSpace(int space) {
        this.space = space;
        updatePaintColor();
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        bindViewPager(viewPager, false, 0);
    }

    public void bindViewPager(ViewPager viewPager, boolean isLoop, int countInLoop) {
        // Detaches from any earlier pager first, so that pager no longer drives this indicator.
        unbindViewPager();
        if (viewPager == null) return;
        if (viewPager.getAdapter() == null)
            throw new IllegalArgumentException("you should set adapter");
        this.loop = isLoop;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // In loop mode the circle count is countInLoop rather than the adapter count, and pager
        // positions are later reduced modulo it.
        final int count = isLoop ? countInLoop : viewPager.getAdapter().getCount();
        setCount(count);
        setSelectPosition(mapPosition(viewPager.getCurrentItem()));
        // Measures and builds dots at once, so the new count takes effect without waiting for
        // onMeasure.
        applyMeasuredSize();
        buildDots();
    }

    /**
     * In loop mode, pager position 7 with count 3 maps to circle 1. Otherwise the position is used
     * as it is.
     */
    private int mapPosition(int position) {
        if (!loop) return position;
        return position % count;
    }

    private void unbindViewPager() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlight in step with the pager. The scroll callbacks are empty, so the
        // highlight jumps from dot to dot rather than sliding.
        selectPosition = mapPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static class Dot {
        public float x;
        public float y;
    }
}
