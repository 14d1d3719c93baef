/*
 * Keeps a separate callback API on top of DragHelper: each setter forwards to its DragHelper
 * counterpart, and setCallback wraps a DragDismissCallback in a DragCallback. The wrapper passes
 * four methods through unchanged and maps onDragFinished to onDragDismiss with the same flag. The
 * inherited attach still has to be called before handleTouchEvent does anything.
 */
package cc.zenbefen.dongjia.preview;

import android.content.Context;
import android.view.MotionEvent;

import cc.zenbefen.dongjia.preview.drag.DragHelper;

/**
 * 下拉关闭 (旧版调用方式), 行为见 {@link DragHelper}
 */
public class DragDismissHelper extends DragHelper {

    public interface DragDismissCallback {
        /**
         * @return true 表示内容正在交互, 此时不拖动
         */
        boolean canDrag();

        void onDragStart();

        void onDragProgress(float progress);

        void onDragEnd();

        void onDragDismiss(boolean dismissed);
    }

    public DragDismissHelper(Context context) {
        super(context);
    }

    /**
     * The int is widened to float; 0 or less makes DragHelper fall back to the root view's height.
     */
    public void setDismissThreshold(int threshold) {
        setThreshold(threshold);
    }

    public void setDragEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setCallback(DragDismissCallback callback) {
        setCallback(new DragCallback() {
            @Override
            public boolean canDrag() {
                return callback.canDrag();
            }

            @Override
            public void onDragStart() {
                callback.onDragStart();
            }

            @Override
            public void onDragEnd() {
                callback.onDragEnd();
            }

            @Override
            public void onDragFinished(boolean extern) {
                // The flag is true only when the drag passed the dismiss progress and ended with
                // ACTION_UP.
                callback.onDragDismiss(extern);
            }

            @Override
            public void onDragProgress(float progress) {
                callback.onDragProgress(progress);
            }
        });
    }

    public void setOnDragStateChangedListener(DragStateListener listener) {
        setDragStateListener(listener);
    }

    public boolean handleTouchEvent(MotionEvent ev) {
        // True when DragHelper consumed the event, so the caller should not dispatch it further.
        return handleTouch(ev);
    }
}
