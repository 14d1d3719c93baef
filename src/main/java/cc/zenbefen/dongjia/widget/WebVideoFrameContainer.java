/*
 * Full-screen host for web video that keeps a back button above the video and reports presses on
 * it through OnBackListener. initAttributes inflates the button once, addView places other
 * children beneath it, and onInterceptTouchEvent spots a press by hit-testing the button on each
 * ACTION_DOWN before normal dispatch.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.graphics.Rect;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cc.zenbefen.dongjia.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * web页面全屏播放视频
 */

public class WebVideoFrameContainer extends FrameLayoutBase {
    public interface OnBackListener {
        void onBack();
    }
    public WebVideoFrameContainer(Context context) {
        super(context);
    }

    public WebVideoFrameContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private View backButton;
    OnBackListener backListener;
    /**
     * Reused on every down event to avoid allocating a Rect per touch.
     */
    private Rect hitRect = new Rect();

    public void setOnBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public OnBackListener getOnBackListener() {
        return backListener;
    }


    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // Skips inflation when a view with the back button's id is already under this container,
        // so only one button is added.
        if (findViewById(R.id.btn_video_back) == null) {
            backButton = inflate(getContext(), R.layout.video_back_btn, this).findViewById(R.id.btn_video_back);
                    backButton.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // back is handled in onInterceptTouchEvent
                    VdsAgent.onClick(this, v);
                }
            });
        }

    }

    @Override
    public void addView(View child) {
        if (child.getId() != R.id.btn_video_back) {
            // Index 0 puts new children at the back of the drawing order, so the back button is
            // drawn last and stays on top. Only this one-argument overload reorders.
            super.addView(child, 0);
        } else {
            super.addView(child);
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyBack() {
        if (backListener != null) {
            backListener.onBack();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (backButton != null && MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // The event coordinates are relative to this container and getHitRect gives the
            // button's bounds in its parent's coordinates, which is this container, so they
            // compare directly.
            backButton.getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                notifyBack();
            }
        }
        // The down event is not consumed here; the superclass decides, so children still receive
        // it.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
