/*
 * A FrameLayout that pushes its children down by the system status bar height and paints two
 * rectangles behind them: one over that top strip and one over the rest. Both colours start
 * transparent, and each setter changes one paint and invalidates, so the next onDraw repaints with
 * it.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 延伸到状态栏下方的标题栏: 顶部留出状态栏高度, 状态栏区域与内容区域各自着色
 */
public class SafeAreaToolbar extends FrameLayout {

    private final Paint statusBarPaint = new Paint();
    private final Paint contentPaint = new Paint();
    private int statusBarHeight;

    public SafeAreaToolbar(Context context) {
        this(context, null);
    }

    public SafeAreaToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeAreaToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, so without this neither rectangle would be painted.
        setWillNotDraw(false);
        statusBarPaint.setColor(Color.TRANSPARENT);
        contentPaint.setColor(Color.TRANSPARENT);
        // The platform dimension is looked up by name; if it is absent the id is 0, the height
        // stays 0 and no extra top padding is added.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        // Adds to any top padding already set from XML rather than replacing it.
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * 状态栏区域的颜色
     */
    public void setStatusBarBackgroundColor(int color) {
        statusBarPaint.setColor(color);
        invalidate();
    }

    /**
     * 状态栏以下内容区域的颜色
     */
    public void setContentBackgroundColor(int color) {
        contentPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a 24 px status bar in a 100 px tall view, the strip covers y 0 to 24 and the
        // content colour covers 24 to 100; children are drawn afterwards, on top of both.
        canvas.drawRect(0, 0, getWidth(), statusBarHeight, statusBarPaint);
        canvas.drawRect(0, statusBarHeight, getWidth(), getHeight(), contentPaint);
    }
}
