/*
 * Draws three white bars whose heights step through a six-frame cycle, one frame every 120 ms. The
 * view is its own Runnable: refresh() reposts it while running is true, and run() advances frame
 * and calls refresh() again. The loop continues until setStatus(false) or detachment removes the
 * pending callback.
 */
package cc.zenbefen.dongjia.scene.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正在讲解的跳动竖条：setStatus(true) 后 refresh() 开始跳动，setStatus(false) 停止并隐藏
 */
public class LiveFloorRadioJumpView extends View implements Runnable {

    private static final int BAR_COUNT = 3;
    private static final long FRAME_INTERVAL = 120L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int frame;

    public LiveFloorRadioJumpView(Context context) {
        this(context, null);
    }

    public LiveFloorRadioJumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFloorRadioJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    /**
     * Only sets the flag and the visibility and drops any pending frame; setStatus(true) alone
     * does not start the animation, so refresh() must follow.
     */
    public void setStatus(boolean running) {
        this.running = running;
        removeCallbacks(this);
        setVisibility(running ? VISIBLE : GONE);
    }

    public void refresh() {
        // Removing first keeps at most one frame pending, so repeated refresh() calls do not speed
        // the animation up.
        removeCallbacks(this);
        if (running) {
            postDelayed(this, FRAME_INTERVAL);
        }
        invalidate();
    }

    @Override
    public void run() {
        frame++;
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the self-posting loop so a detached view is not redrawn indefinitely.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Bars and gaps share the width equally: three bars and two gaps make five slots, so a 50
        // px wide view gets 10 px bars at x 0, 20 and 40.
        float barWidth = w / (BAR_COUNT * 2f - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // 每根竖条相位错开，高度在 30% 到 100% 之间循环
            int phase = (frame + i * 2) % 6;
            // Phases 0 to 5 map to steps 0,1,2,3,2,1. At frame 0 the bars have phases 0,2,4,
            // giving ratios 0.3, about 0.77 and about 0.77. At frame 1 the phases are 1,3,5,
            // giving about 0.53, 1.0 and about 0.53.
            float ratio = 0.3f + 0.7f * (phase < 3 ? phase : 6 - phase) / 3f;
            float left = i * barWidth * 2;
            canvas.drawRect(left, h * (1 - ratio), left + barWidth, h, paint);
        }
    }
}
