/*
 * FrameLayout with no behaviour of its own that gives the pushed-message container a distinct
 * type, with the three standard view constructors.
 */
package cc.zenbefen.dongjia.scene.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 拍卖专场横幅里的推送消息容器
 */
public class QueueAnimLayout extends FrameLayout {

    public QueueAnimLayout(Context context) {
        super(context);
    }

    public QueueAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QueueAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
