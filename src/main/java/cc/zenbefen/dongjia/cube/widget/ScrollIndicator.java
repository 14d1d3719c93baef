/*
 * Draws one colored bar whose horizontal position follows a RecyclerView's scroll.
 * setUpWithRecyclerView adds a scroll listener that turns the horizontal scroll offset into a
 * fraction of the scrollable distance. updateOffset maps that fraction onto the room beside the
 * bar and redraws. The bar fills the full stored height and is 10dp wide unless changed.
 */
package cc.zenbefen.dongjia.cube.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.util.DensityUtils;

/**
 * 水平滚动时的控件滚动指示器
 */

public class ScrollIndicator extends View {

    private Paint paint;

    public ScrollIndicator(Context context) {
        super(context);
        init(context);
    }

    public ScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Bar width in pixels; init sets it to 10dp.
     */
    private int indicatorWidth = 0;
    private int indicatorColor = Color.YELLOW;

    private void init(Context context) {
        indicatorWidth = DensityUtils.dpToPx(context, 10);
        paint = new Paint();
        paint.setColor(indicatorColor);
    }

    public void setUpWithRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int scrollOffset = rv.computeHorizontalScrollOffset();
                int scrollExtent = rv.computeHorizontalScrollExtent();
                // Fraction = offset / (range - extent): 0 at the start and 1 at the end. For
                // example, range 1000, extent 400 and offset 300 give 0.5.
                float scrollPercent = (float) scrollOffset / (float) (rv.computeHorizontalScrollRange() - scrollExtent);
                updateOffset(scrollPercent);
            }
        });
    }

    public void setIndicatorWidth(int px) {
        this.indicatorWidth = px;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        paint.setColor(color);
        invalidate();
    }

    private int offsetX = 0;

    private void updateOffset(float percent) {
        // With viewWidth 100 and indicatorWidth 20, fraction 0.5 puts the bar at x = 40, and 1.0
        // puts it at 80, where its right edge meets the view's.
        offsetX = Math.round((viewWidth - indicatorWidth) * percent);
        invalidate();
    }

    private int viewWidth;
    private int viewHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes, not the measured result, as the track width and bar height.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar spans from offsetX to offsetX + indicatorWidth and covers the full stored
        // height.
        final int offsetEnd = offsetX + indicatorWidth;
        canvas.drawRect(offsetX, 0, offsetEnd, 0 + viewHeight, paint);
    }

}
