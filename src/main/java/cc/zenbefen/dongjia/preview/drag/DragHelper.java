/*
 * Drag-to-dismiss gesture handling driven by handleTouch, which the owner feeds MotionEvents after
 * attach(root, target). A single-finger, mostly vertical move past touch slop starts a drag unless
 * DragCallback.canDrag vetoes it; while dragging the target follows the finger and shrinks toward
 * half size as the root background fades. On release, progress above 0.2 reports a dismiss and
 * otherwise the target animates back. A long-press task posted on each down reports a press to
 * DragStateListener if the finger holds still; tracking and dragging carry the gesture state
 * between events.
 */
package cc.zenbefen.dongjia.preview.drag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 下拉关闭: 纵向拖动目标视图时跟随手指平移并缩小, 背景渐隐; 松手时拖动距离超过阈值的
 * 五分之一即关闭, 否则回弹. 按住不动达到长按时长时通知一次长按状态.
 */
public class DragHelper {

    private static final String TAG = "DragHelper";
    /**
     * Progress is the drag distance over the threshold or the root height: with a 1000 px root a
     * release 201 px away dismisses.
     */
    private static final float DISMISS_PROGRESS = 0.2f;

    public interface DragCallback {
        /**
         * @return true 表示内容正在交互 (图片已缩放, 或正滑向末尾提示页), 此时不拖动
         */
        boolean canDrag();

        void onDragStart();

        void onDragEnd();

        /**
         * @param extern true 拖出阈值, 需要关闭页面
         */
        void onDragFinished(boolean extern);

        void onDragProgress(float progress);
    }

    public interface DragStateListener {
        /**
         * @param pressed true 按住目标视图达到长按时长且没有拖动
         */
        void onDragStateChanged(View view, boolean pressed);
    }

    private final int touchSlop;
    /**
     * Main looper, so the long-press task runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private View root;
    private View target;
    private DragCallback callback;
    private DragStateListener stateListener;
    private boolean enabled = true;
    private boolean debugMode;
    /**
     * 0 until set, which makes progress use the root view's height.
     */
    private float threshold;

    private float downX;
    private float downY;
    private boolean tracking;
    private boolean dragging;

    /**
     * One Runnable instance, so removeCallbacks cancels exactly the task that was posted.
     */
    private final Runnable longPressTask = this::onLongPress;

    public DragHelper(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attach(View root, View target) {
        this.root = root;
        this.target = target;
    }

    public void setCallback(DragCallback callback) {
        this.callback = callback;
    }

    public void setDragStateListener(DragStateListener listener) {
        this.stateListener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * 拖动距离的参照长度, 默认为根视图高度
     */
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    /**
     * @return true 事件被拖动消费, 不再下发
     */
    public boolean handleTouch(MotionEvent ev) {
        // Disabled or not attached: every event passes through.
        if (!enabled || root == null || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the target's own translation while dragging doesn't
                // change the measured distance.
                downX = ev.getRawX();
                downY = ev.getRawY();
                tracking = ev.getPointerCount() == 1;
                dragging = false;
                // Started on each down and cancelled by a move past slop, a second pointer, up or
                // cancel.
                handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 多指为缩放手势
                tracking = false;
                handler.removeCallbacks(longPressTask);
                // Once a drag has started, later events stay consumed.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (!dragging) {
                    // Any move past slop cancels the long press, even a horizontal one that never
                    // becomes a drag.
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        handler.removeCallbacks(longPressTask);
                    }
                    // The move must be mostly vertical: with slop 16, dy 30 and dx 10 starts a
                    // drag, dy 30 and dx 40 does not.
                    if (!tracking || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
                        return false;
                    }
                    // A veto clears tracking, so this gesture can't start a drag later even after
                    // the content stops interacting.
                    if (callback != null && callback.canDrag()) {
                        tracking = false;
                        return false;
                    }
                    dragging = true;
                    if (callback != null) {
                        callback.onDragStart();
                    }
                }
                // The offset is measured from the down point, so the first drag frame already
                // moves the target by more than touchSlop.
                applyOffset(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                tracking = false;
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // CANCEL never dismisses; only UP with progress above 0.2 does.
                boolean dismiss = progress(ev.getRawY() - downY) > DISMISS_PROGRESS
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (debugMode) {
                    Log.d(TAG, "drag finished, dismiss=" + dismiss);
                }
                // On dismiss the target stays where it is and onDragEnd is skipped; onDragFinished
                // follows in both cases.
                if (!dismiss) {
                    reset();
                    if (callback != null) {
                        callback.onDragEnd();
                    }
                }
                if (callback != null) {
                    callback.onDragFinished(dismiss);
                }
                return true;
            default:
                return dragging;
        }
    }

    private void onLongPress() {
        // Reports only if the finger is still down with no drag started, no second pointer and no
        // veto.
        if (tracking && !dragging && stateListener != null) {
            stateListener.onDragStateChanged(target, true);
        }
    }

    private float progress(float dy) {
        float base = threshold > 0 ? threshold : root.getHeight();
        // Clamped to 0..1 and direction-free: with no threshold, a 2000 px root and dy -500,
        // progress is 0.25; a root of height 0 gives 0.
        return base <= 0 ? 0 : Math.min(1f, Math.abs(dy) / base);
    }

    private void applyOffset(float dy) {
        float progress = progress(dy);
        target.setTranslationY(dy);
        // Progress 0.25 gives scale 0.875 and background alpha 0.75.
        float scale = 1f - progress * 0.5f;
        target.setScaleX(scale);
        target.setScaleY(scale);
        setBackgroundAlpha(1f - progress);
        if (callback != null) {
            callback.onDragProgress(progress);
        }
    }

    private void reset() {
        // The target animates back over 200 ms while the background returns to full alpha at once.
        target.animate().translationY(0).scaleX(1f).scaleY(1f).setDuration(200).start();
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        Drawable background = root.getBackground();
        if (background != null) {
            // mutate keeps the alpha change off drawable state shared with other views; alpha 0.75
            // becomes 191.
            background.mutate().setAlpha((int) (255 * alpha));
        }
    }
}
