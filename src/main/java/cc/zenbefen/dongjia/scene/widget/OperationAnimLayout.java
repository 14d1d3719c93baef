/*
 * Shows one message at a time through the parent's show call and gives each display its own end
 * callback. showOperation installs a listener that forwards the animation end to the given
 * callback, then shows the message. addOperation is the same call under another name.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenbefen.dongjia.scene.datamodel.LiveMessage2;
import cc.zenbefen.dongjia.scene.view.widget.UserOperationLayout;

/**
 * 直播间飘屏：一次展示一条用户操作/礼物/进场消息，动画结束时回调，由调用方决定是否展示下一条
 */
public class OperationAnimLayout extends UserOperationLayout {

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public OperationAnimLayout(Context context) {
        super(context);
    }

    public OperationAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OperationAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showOperation(LiveMessage2 message, AnimationEndListener listener) {
        setListener(() -> {
            // A null callback is accepted; in that case the animation end is simply dropped.
            if (listener != null) {
                listener.onAnimationEnd();
            }
        });
        show(message);
    }

    public void addOperation(LiveMessage2 message, AnimationEndListener listener) {
        showOperation(message, listener);
    }
}
