/*
 * Extends ViewPager with optional timed paging. While autoPlay is on, a Handler message fires
 * every playInterval ms, moves to the next page and reposts itself. A touch-down removes pending
 * messages, and release or cancel restarts the countdown, so pages do not advance under a finger.
 * Attaching to a window restarts the timer and detaching clears it. The handler reaches the pager
 * only through a WeakReference.
 */
package cc.zenbefen.dongjia.cube.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

/**
 * 可以自动轮播的ViewPager
 * setPlayInterval 设置轮播间隔
 * setAutoPlay 是否自动间隔播放
 */
public class LoopViewPager extends ViewPager {


    private static int MESSAGE_AUTO_PLAY = 1;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int playInterval = 3000;
    private boolean autoPlay = false;

    /**
     * 自动轮播时使用的handler
     */
    private AutoPlayHandler handler = new AutoPlayHandler(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Up and cancel post a fresh delay, so the next advance comes a full interval after
        // release.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the superclass is printed, and the event is reported as
        // unhandled instead of propagating.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears first so that only one advance is pending even if a message was already queued.
        stopAutoPlay();
        startAutoPlay();
    }

    private void stopAutoPlay() {
        // Passing null removes every callback and message on this handler, not only
        // MESSAGE_AUTO_PLAY.
        handler.removeCallbacksAndMessages(null);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Stops any pending advance first, so turning autoPlay on twice does not queue two chains.
        stopAutoPlay();
        if (this.autoPlay) {
            startAutoPlay();
        }
    }

    /**
     * 对message消息做处理
     *
     * @param msg 消息
     */
    private void handleAutoPlay(Message msg) {
        if (msg.what == MESSAGE_AUTO_PLAY) {
            if (getAdapter() == null) return;
            // Wraps after the last page: with 5 pages, index 4 gives next 5, which equals the
            // count, so the pager goes to 0. Reposting afterwards keeps the chain going.
            int next = getCurrentItem() + 1;
            setCurrentItem(next == getAdapter().getCount() ? 0 : next);
            handler.sendEmptyMessageDelayed(MESSAGE_AUTO_PLAY, playInterval);
        }
    }

    /**
     * 开始轮播
     */
    public void startAutoPlay() {
        if (!autoPlay) {
            // 不支持自动轮播
            return;
        }
        // The first advance comes one full interval after this call.
        handler.sendEmptyMessageDelayed(MESSAGE_AUTO_PLAY, playInterval);
    }

    /**
     * 设置轮播时间间隔
     *
     * @param intervalSec 间隔(秒)
     */
    public void setPlayInterval(int intervalSec) {
        // Converts seconds to ms. The new interval applies from the next post, not to a message
        // already queued.
        this.playInterval = intervalSec * 1000;
    }

    /**
     * 设置轮播时间间隔
     *
     * @param intervalMills 间隔(毫秒)
     */
    public void setPlayIntervalMills(int intervalMills) {
        this.playInterval = intervalMills;
    }

    static class AutoPlayHandler extends Handler {
        /**
         * Holds the pager weakly; once the pager is collected, handleMessage finds null and drops
         * queued messages.
         */
        private WeakReference<LoopViewPager> viewPagerRef;

        AutoPlayHandler(LoopViewPager viewPager) {
            this.viewPagerRef = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoopViewPager viewPager = viewPagerRef.get();
            if (viewPager != null) {
                viewPager.handleAutoPlay(msg);
            }
        }
    }
}
