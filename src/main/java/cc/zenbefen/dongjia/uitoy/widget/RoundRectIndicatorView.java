/*
 * Draws a row of rounded-rectangle page indicators in which the selected one is wider and has its
 * own color. Sizes and colors come from XML attributes with dp defaults. onMeasure sizes the view
 * to fit exactly count indicators, and onDraw lays them out left to right. The selection changes
 * either through setSelectPosition or through a ViewPager listener installed by bindViewPager,
 * which can fold looping page positions back into 0..count-1. Selection changes invalidate the
 * view. Count changes request a new layout, because the width depends on count.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.uitoy.R;

public class RoundRectIndicatorView extends View {
    /**
     * Number of indicators; at 0 nothing is drawn and the view takes its suggested minimum size.
     */
    private int count = 0;
    /**
     * When true, ViewPager positions are reduced modulo count, for adapters that repeat their
     * pages.
     */
    private boolean loop = false;
    private PageListener pageListener;

    /**
     * Pixel values. The dp defaults are truncated to int, so the 0.5dp radius becomes 0 px at
     * density 1 and 1 px at density 3.
     */
    private int indicatorRadius, indicatorSelectWidth, indicatorWidth, indicatorHeight, indicatorSpace, indicatorColor,
            indicatorSelectColor;

    private Paint paint;
    private final RectF rect = new RectF();
    /**
     * Index of the wide, highlighted indicator, compared directly against the loop index in
     * onDraw.
     */
    private int selectedIndex;

    public RoundRectIndicatorView(Context context) {
        this(context, null);
    }

    public RoundRectIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundRectIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectIndicatorView,
                defStyleAttr, defStyleRes);
        {
            this.indicatorRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRectIndicatorView_indicatorRadius
                    , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, displayMetrics));
            this.indicatorSelectWidth =
                    typedArray.getDimensionPixelSize(R.styleable.RoundRectIndicatorView_indicatorSelectWidth, (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, displayMetrics));
            this.indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.RoundRectIndicatorView_indicatorWidth,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, displayMetrics));
            this.indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.RoundRectIndicatorView_indicatorHeight
                    , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, displayMetrics));
            this.indicatorSpace = typedArray.getDimensionPixelSize(R.styleable.RoundRectIndicatorView_indicatorSpace,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics));
            this.indicatorColor =
                    typedArray.getColor(R.styleable.RoundRectIndicatorView_indicatorColor, 0xFFD8D8D8);
            this.indicatorSelectColor =
                    typedArray.getColor(R.styleable.RoundRectIndicatorView_indicatorSelectColor, 0xFFB82727);
        }
        typedArray.recycle();

        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void bindViewPager(ViewPager viewPager, int count, boolean loop) {
        this.count = count;
        this.loop = loop;

        // The listener is created once and reused. It is removed from the given pager before being
        // added again, so repeated binds to the same pager don't register it twice.
        if (null == this.pageListener) {
            this.pageListener = new PageListener();
        } else {
            viewPager.removeOnPageChangeListener(this.pageListener);
        }
        viewPager.addOnPageChangeListener(this.pageListener);
        requestLayout();
        invalidate();
    }

    public void setCount(final int count) {
        this.count = count;
        requestLayout();
    }

    public void setSelectPosition(final int position) {
        // Selection is ignored while there are no indicators or for negative positions. Larger
        // positions wrap: position 7 with count 5 selects 2.
        if (this.count <= 0 || position < 0) {
            return;
        }
        this.selectedIndex = position % this.count;
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (0 == this.count) {
            setMeasuredDimension(resolveExactSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveExactSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }

        // Width is one selected indicator plus count-1 normal ones and count-1 gaps, and the
        // measure specs are ignored. With the defaults at density 3 and count 4: 30 + 3*9 + 3*6 =
        // 75 px wide and 9 px high.
        setMeasuredDimension(this.indicatorSelectWidth + this.indicatorWidth * (this.count - 1) + this.indicatorSpace *
                (this.count - 1), this.indicatorHeight);
    }

    /**
     * Only an EXACTLY spec overrides the given size; AT_MOST and UNSPECIFIED both return size
     * unchanged.
     */
    public static int resolveExactSize(int size, int measureSpec) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            return specSize;
        }
        return size;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        RectF lastRect = null;
        for (int i = 0; i < this.count; ++i) {
            paint.setColor(this.selectedIndex == i ? this.indicatorSelectColor : this.indicatorColor);

            // Only the selected indicator uses the wider width, so every indicator after it shifts
            // right.
            int width = this.selectedIndex == i ? this.indicatorSelectWidth : this.indicatorWidth;
            if (null == lastRect) {
                this.rect.set(0, 0, width, this.indicatorHeight);
            } else {
                // lastRect refers to the same rect object, but its right edge is read before set
                // overwrites it, so each indicator starts one gap after the previous one. With
                // widths 30 and 9 and a gap of 6, the second indicator spans 36..45.
                this.rect.set(lastRect.right + this.indicatorSpace, 0,
                        lastRect.right + this.indicatorSpace + width, this.indicatorHeight);
            }
            lastRect = this.rect;
            canvas.drawRoundRect(this.rect, this.indicatorRadius, this.indicatorRadius, paint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                                   final int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int pos) {
            selectedIndex = mapPosition(pos);
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(final int state) {

        }

        private int mapPosition(int pos) {
            // Non-looping pagers pass the position through unchanged.
            if (!loop) {
                return pos;
            }
            return pos % count;
        }
    }

    /**
     * The setters below only store their value and request neither a redraw nor a new measure; the
     * change shows on the next layout or draw.
     */
    public float getIndicatorRadius() {
        return indicatorRadius;
    }

    public void setIndicatorRadius(int indicatorRadius) {
        this.indicatorRadius = indicatorRadius;
    }

    public float getIndicatorSpace() {
        return indicatorSpace;
    }

    public void setIndicatorSpace(int indicatorSpace) {
        this.indicatorSpace = indicatorSpace;
    }

    public float getIndicatorSelectWidth() {
        return indicatorSelectWidth;
    }

    public void setIndicatorSelectWidth(int indicatorSelectWidth) {
        this.indicatorSelectWidth = indicatorSelectWidth;
    }

    public float getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public float getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public float getIndicatorSelectColor() {
        return indicatorSelectColor;
    }

    public void setIndicatorSelectColor(int indicatorSelectColor) {
        this.indicatorSelectColor = indicatorSelectColor;
    }
}
