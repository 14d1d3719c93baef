/*
 * Shows a caller-supplied view as a system overlay window and can remove it after a set number of
 * seconds. By default the window is full width, wraps its height and sits at the top of the
 * screen. The constructor builds one LayoutParams object that the setters then edit; the edits
 * reach the window manager only when show passes that object to addView. The window counts as
 * showing while the view has a parent, which lets show and hide skip repeated adds and removals.
 * Timed removal posts the hide method on a Handler, and dismiss restarts that countdown.
 */
package cc.zenbefen.dongjia.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cc.zenbefen.dongjia.tips.TipsView;

public class FloatWindowImpl implements TipsView {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private View view;
    private int durationSeconds = 0;

    /**
     * Created on the constructing thread, so that thread needs a Looper, and the delayed hide runs
     * there.
     */
    private Handler handler = new Handler();
    /**
     * Kept as one instance so dismiss can cancel the pending post with removeCallbacks; a fresh
     * method reference would not match the posted one.
     */
    private Runnable dismissRunnable = this::hide;

    public FloatWindowImpl(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Overlay type by SDK level: 26 and up use TYPE_APPLICATION_OVERLAY, 19 to 22 use
        // TYPE_TOAST, and every other level, including 23 to 25 and below 19, uses
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable, so key input stays with the window underneath.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * 显示提示
     */
    @Override
    public void show() {
        if(view == null) {
            return;
        }
        // The view already has a parent, and adding it again would throw, so show does nothing on
        // a second call.
        if(isShowing()) {
            return;
        }
        windowManager.addView(view, layoutParams);

        if(durationSeconds > 0) {
            // Delay in milliseconds: for example, 5 seconds becomes 5000.
            handler.postDelayed(dismissRunnable, durationSeconds * 1000);
        }
    }

    /**
     * 不显示提示
     */
    @Override
    public void hide() {
        if(view == null) {
            return;
        }
        if(!isShowing()) {
            return;
        }
        windowManager.removeView(view);
    }

    /**
     * 提示是否在显示
     */
    @Override
    public boolean isShowing() {
        // A view added to the window manager gets a parent, so a null parent means it is not
        // shown.
        return view != null && view.getParent() != null;
    }

    /**
     * 有定时消失效果的弹出窗口，将定时重置
     */
    @Override
    public void dismiss() {
        // Restarts the countdown rather than ending it: with durationSeconds 3, a call 2 seconds
        // after show moves the hide to 3 seconds after this call. Nothing happens while hidden or
        // when no duration is set.
        if(isShowing() && durationSeconds > 0) {
            handler.removeCallbacks(dismissRunnable);
            handler.postDelayed(dismissRunnable, durationSeconds * 1000);
        }
    }

    /**
     * 设置展示view
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * 设置悬浮窗大小
     */
    public void setSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
    }

    /**
     * 设置Margin
     */
    public void setHorizontalMargin(int horizontalMargin) {
        layoutParams.horizontalMargin = horizontalMargin;
    }

    /**
     * 设置悬浮窗Gravity
     */
    public void setGravity(int gravity) {
        layoutParams.gravity = gravity;
    }

    /**
     * 设置悬浮窗位置
     */
    public void setPosition(int gravity, int x, int y) {
        layoutParams.gravity = gravity;
        layoutParams.x = x;
        layoutParams.y = y;
    }

    /**
     * 设置重置时间。大于0表示有重置效果，单位为秒。
     */
    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    /**
     * 设置消失动画及出现动画
     */
    public void setWindowAnimations(int windowAnimations) {
        layoutParams.windowAnimations = windowAnimations;
    }

}
