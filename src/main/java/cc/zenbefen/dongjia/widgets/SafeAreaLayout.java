/*
 * A FrameLayout that, when fitsSystemWindows is set, pads its top by the system status bar height
 * and paints two colour fills itself: a strip over that padding and a fill for the content area
 * below it. The setup runs once in each constructor, after the superclass has applied XML
 * attributes, so fitsSystemWindows comes from the layout or style. The strip colour has two
 * setters split by API level, one below 23 and one from 23 on, and the content colour falls back
 * to the ordinary background when no status bar height was found.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

/**
 * fitsSystemWindows 为 true 时，按状态栏高度留出顶部空间，并绘制状态栏与内容区的背景色
 */
public class SafeAreaLayout extends FrameLayout {
    private ColorDrawable statusBarDrawable = new ColorDrawable(Color.TRANSPARENT);
    private ColorDrawable contentDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Stays 0 when fitsSystemWindows is off, below API 21, or when the system dimension is
     * missing; drawing and the colour setters check it before using the drawables.
     */
    private int statusBarHeight = 0;
    /**
     * 仅在 API 23 以下生效
     */
    private int statusBarColor = Color.parseColor("#C7C7C7");

    public SafeAreaLayout(Context context) {
        super(context);
        applyInsets(context);

    }

    public SafeAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyInsets(context);
    }

    public SafeAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyInsets(context);
    }


    private void applyInsets(Context context) {
        if (ViewCompat.getFitsSystemWindows(this)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below API 23 the strip starts in the stored grey instead of transparent.
                statusBarDrawable.setColor(statusBarColor);
            }
            statusBarHeight = getStatusBarHeight(context);
            // A FrameLayout does not call onDraw until this flag is cleared, so without it neither
            // fill would be painted.
            setWillNotDraw(false);
            // The callbacks let each drawable ask this view to redraw when it changes.
            statusBarDrawable.setCallback(this);
            contentDrawable.setCallback(this);
            // 需要根据状态栏高度填充
            if (statusBarHeight > 0) {
                // This replaces all four paddings, so any left, right or bottom padding from XML
                // becomes 0.
                setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * 仅在 API 23 以下生效
     */
    public void setStatusBarColorV21(@ColorInt int statusBarColor) {
        // The colour is always stored but applied only when a height exists below API 23, which in
        // practice means API 21 and 22, since the height is 0 below 21.
        this.statusBarColor = statusBarColor;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (statusBarHeight > 0) {
                statusBarDrawable.setColor(this.statusBarColor);
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarHeight > 0) {
                // Painted after super.onDraw and before children, which View draws later, so both
                // fills sit under child views; the strip covers the top padding and the content
                // fill runs from there down to getBottom().
                statusBarDrawable.setBounds(0, 0, getWidth(), statusBarHeight);
                statusBarDrawable.draw(canvas);
                contentDrawable.setBounds(0, statusBarHeight, getWidth(), getBottom());
                contentDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarHeight > 0) {
                // Only VISIBLE counts as visible; INVISIBLE and GONE both hide the drawables, and
                // restart is passed as false.
                boolean visible = visibility == VISIBLE;
                if (statusBarDrawable.isVisible() != visible) {
                    statusBarDrawable.setVisible(visible, false);
                }
                if (contentDrawable.isVisible() != visible) {
                    contentDrawable.setVisible(visible, false);
                }
            }
        }
    }

    /**
     * 仅在 API 23 及以上生效
     */
    public final void setStatusBarBackgroundColor(@ColorInt int color) {
        // From API 23 this setter is the one that colours the strip; with no height it does
        // nothing, because onDraw would not draw the strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusBarHeight > 0) {
                statusBarDrawable.setColor(color);
                invalidate();
            }
        }
    }
    /**
     * 有状态栏高度时绘制内容区颜色，否则直接设置背景色
     */
    public final void setContentBackgroundColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With a status bar height the colour goes into the drawn content fill below the
            // strip; otherwise the plain background is used.
            if (statusBarHeight > 0) {
                contentDrawable.setColor(color);
                invalidate();
            } else {
                setBackgroundColor(color);
            }
        } else {
            setBackgroundColor(color);
        }
    }

    private int getStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        int statusHeight = 0;
        try {
            Resources res = context.getApplicationContext().getResources();
            // getIdentifier returns 0 when the resource is missing, which leaves the height at 0
            // and turns off the fills and the padding.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = res.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // Any failure is printed and treated as no status bar, returning 0.
            e.printStackTrace();
        }
        return statusHeight;
    }
}
