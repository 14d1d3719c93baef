/*
 * A Toolbar that, when fitsSystemWindows is set, pads its top by the status bar height and draws
 * its own fills: a strip over that padding and a content colour below it. Each constructor runs
 * the setup after the superclass has read XML attributes. Both fills start transparent and are
 * coloured through setStatusBarBackgroundColor and setContentBackgroundColor from API 21 on. When
 * no status bar height was found, the content colour becomes the plain background and the strip
 * setter does nothing.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

/**
 * fitsSystemWindows 为 true 时，按状态栏高度留出顶部空间，并绘制状态栏与内容区的背景色
 */
public class SafeAreaToolbar extends Toolbar {
    private ColorDrawable statusBarDrawable = new ColorDrawable(Color.TRANSPARENT);
    private ColorDrawable contentDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Left at 0 when fitsSystemWindows is off, below API 21, or when the system dimension is
     * missing; drawing and both colour setters test it first.
     */
    private int statusBarHeight = 0;

    public SafeAreaToolbar(Context context) {
        super(context);
        applyInsets(context);
    }

    public SafeAreaToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyInsets(context);
    }

    public SafeAreaToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyInsets(context);
    }


    private void applyInsets(Context context) {
        if (ViewCompat.getFitsSystemWindows(this)) {
            statusBarHeight = getStatusBarHeight(context);
            // Toolbar is a ViewGroup, which skips onDraw until this flag is cleared.
            setWillNotDraw(false);
            // Callbacks let the drawables request a redraw of this toolbar.
            statusBarDrawable.setCallback(this);
            contentDrawable.setCallback(this);
            // 需要根据状态栏高度填充
            if (statusBarHeight > 0) {
                // All four paddings are replaced, so start, end and bottom padding from XML become
                // 0.
                setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarHeight > 0) {
                // With a 72 px height and a 1080 px width, the strip fills 0 to 72 vertically and
                // the content fill starts at 72; both are drawn before the children, so they sit
                // underneath them.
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
                // INVISIBLE and GONE both count as hidden here; the drawables are only touched
                // when their state actually differs.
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
     * 仅在 API 21 及以上生效
     */
    public final void setStatusBarBackgroundColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarHeight > 0) {
                // Only applies when a height exists; otherwise onDraw would never draw the strip.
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
            if (statusBarHeight > 0) {
                // The drawn fill is used when the strip exists; otherwise, and below API 21, the
                // colour goes to the normal background.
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
            // A missing resource gives id 0, so the height stays 0.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = res.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // Any failure is printed and reported as a height of 0.
            e.printStackTrace();
        }
        return statusHeight;
    }
}
