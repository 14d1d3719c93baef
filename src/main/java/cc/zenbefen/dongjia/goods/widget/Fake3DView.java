/*
 * Shows one frame of an image list at a time, so that dragging sideways seems to turn an object,
 * and also zooms the whole view. Touches are caught from the Activity's decor view, not from the
 * view itself. Each event goes first to a GestureDetector (double tap, fling) and a
 * ScaleGestureDetector (pinch), then to handleSwipe, which steps a frame each time the finger
 * travels more than swipeThreshold pixels. A fling posts a runnable on the handler that steps
 * frames back to back until frameCounter passes frameCount, and any new touch-down cancels it.
 * Zoom uses setScaleX/setScaleY: animated for double taps, applied directly for pinches.
 */
package cc.zenbefen.dongjia.goods.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右滑动切换帧，快速滑动时连续播放
 * 双击放大缩小
 * 双指放大
 */
public class Fake3DView extends AppCompatImageView implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Delay in milliseconds between frames while a fling plays, passed to postDelayed.
     */
    private static final int unusedStep = 1;
    /**
     * Number of frames a fling plays, overwritten by onFling from the fling speed; being static,
     * the last value set is shared by every instance.
     */
    private static int frameCount = 36;
    /**
     * x position where the current swipe step started; a frame step happens once the finger is
     * more than swipeThreshold pixels from it, and the anchor then moves to the finger.
     */
    private float swipeAnchor;
    private float swipeThreshold = 8.0f;
    /**
     * Finger x at the previous single-finger ACTION_MOVE, used only to tell the drag direction.
     */
    private float lastX;
    private float lastX2;
    private boolean movingRight = false;
    private boolean movingLeft = false;
    private List<Uri> images = new ArrayList<>();
    /**
     * Index into images of the frame on screen; showNext and showPrevious wrap it around both
     * ends.
     */
    private int imageIndex = 0;
    // gesture
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    // scaling
    private float maxScale = 2.0f;// 最大缩放比例
    private float minScale = 1.0f;// 最小缩放比例
    private ValueAnimator scaleAnimator;
    // 是否正在动画中
    private boolean isAnimating = false;
    /**
     * Length in milliseconds of the double-tap zoom animations.
     */
    private long animationDuration = 200;
    // 缩放相关
    private int viewWidth = 0;
    /**
     * Finger span at the previous scale event, seeded by onScaleBegin so the first onScale
     * measures change from where the pinch began.
     */
    private float lastSpan = 0;
    private final Handler handler = new Handler();
    /**
     * Frames played so far by the running fling; stopFrameAnimation resets it to 0 so each fling
     * counts from scratch.
     */
    private int frameCounter = 0;
    /**
     * Set on the decor view so it receives touches anywhere in the window; both detectors see
     * every event first, and handleSwipe's result, always true, consumes the event.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {

        public boolean onTouch(View v, MotionEvent ev) {
            //respond to double tap events
            if (gestureDetector != null)
                gestureDetector.onTouchEvent(ev);
            if (scaleDetector != null)
                scaleDetector.onTouchEvent(ev);
            //response to other events
            return handleSwipe(ev);
        }
    };
    /**
     * Plays a rightward fling by stepping back through frames. It increments before checking, so
     * with frameCount 20 it shows frames on counts 1 to 20 and stops on count 21, exactly 20
     * frames, rescheduling itself unusedStep ms apart.
     */
    private final Runnable nextFrameRunnable = new Runnable() {
        public void run() {
            frameCounter++;
            if (frameCounter > frameCount) {
                return;// 停止动画
            }
            showPrevious();// 显示上一帧
            handler.postDelayed(nextFrameRunnable, unusedStep);
        }
    };
    /**
     * Plays a leftward fling the same way, stepping forward with showNext.
     */
    private final Runnable previousFrameRunnable = new Runnable() {
        public void run() {
            frameCounter++;
            if (frameCounter > frameCount) {
                return;// 停止动画
            }
            showNext();// 显示下一帧
            handler.postDelayed(previousFrameRunnable, unusedStep);
        }
    };
    /**
     * Keeps isAnimating true while a double-tap zoom runs, so zoomIn and zoomOut ignore further
     * double taps until it ends or is cancelled.
     */
    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    /**
     * Applies the animated value to both axes so the view scales uniformly around its pivot.
     */
    private final ValueAnimator.AnimatorUpdateListener scaleUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 更新当前的缩放比例
            float zoomFactor = (float) animation.getAnimatedValue();
            setScaleX(zoomFactor);
            setScaleY(zoomFactor);
        }
    };

    public Fake3DView(Context context) {
        super(context);
        initDetectors();
    }

    public Fake3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetectors();
    }

    public Fake3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetectors();
    }

    /**
     * Needs an Activity context because of the cast; any other Context throws ClassCastException
     * here. onAttachedToWindow installs the same listener again.
     */
    private void initDetectors() {
        gestureDetector = new GestureDetector(getContext(), this);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        ((Activity) getContext()).getWindow().getDecorView().setOnTouchListener(touchListener);
    }

    /**
     * Only ACTION_DOWN and single-finger ACTION_MOVE do anything; moves with two fingers are left
     * to the pinch detector.
     */
    private boolean handleSwipe(MotionEvent ev) {
        int countTouchPoint = ev.getPointerCount();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any frames still playing from a fling.
                stopFrameAnimation();// 停止动画
                break;
            case MotionEvent.ACTION_MOVE:
                if (countTouchPoint == 1) {
                    // single touch event, rotate 3D
                    float x = ev.getX();
                    // Dragging right, or not moving, shows earlier frames. Example: anchor 100,
                    // threshold 8, finger at 109: 109 - 100 = 9 > 8, so one frame back and the
                    // anchor moves to 109; the next step waits until x passes 117.
                    if (x >= lastX) {
                        movingRight = true;
                        movingLeft = false;
                        if (x - swipeAnchor > swipeThreshold) {
                            swipeAnchor = x;
                            showPrevious();// 显示上一帧
                        }
                    } else {
                        // On a turn from right to left the anchor jumps to the finger, so the
                        // leftward step counts the full threshold from the turning point.
                        if (movingRight) {
                            // reset swipe anchor
                            swipeAnchor = x;
                        }
                        if (swipeAnchor - x > swipeThreshold) {
                            swipeAnchor = x;
                            showNext();// 显示下一帧
                        }
                        movingRight = false;
                        movingLeft = true;
                    }
                    lastX = x;
                }
        }
        return true;
    }

    /**
     * Any scale above minScale zooms out. The zoom-out animation starts from the current scale.
     */
    public boolean onDoubleTap(MotionEvent ev) {
        // Only the X scale is checked, since pinch and animations always set X and Y to the same
        // value.
        if (getScaleX() <= minScale) {
            // 放大
            zoomIn();
        } else if (getScaleX() >= maxScale) {
            // 缩小
            zoomOut();
        } else {
            zoomOut();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A new fling replaces any playback still running and restarts the frame count.
        stopFrameAnimation();// 停止动画
        float absVX = Math.abs(velocityX);
        // Flings slower than the platform minimum are ignored and left unhandled by returning
        // false.
        int min = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        // 校验速度值是否有效
        if (absVX < min) {
            return false;
        }
        // 根据滑动速度确定播放帧数
        if (absVX < 2500) {
            // Speeds in pixels per second map to frame counts: under 2500 plays 20, under 4000
            // plays 36, under 8000 plays 45, otherwise 55; for example 3000 px/s plays 36 frames.
            frameCount = 20;
        } else if (absVX < 4000) {
            frameCount = 36;
        } else if (absVX < 8000) {
            frameCount = 45;
        } else {
            frameCount = 55;
        }
        // A positive velocity is a rightward fling, which plays frames backwards, the same
        // direction as a rightward drag in handleSwipe.
        if (velocityX > 0) {
            // 向右滑动
            handler.postDelayed(nextFrameRunnable, 0);
        } else {
            // 向左滑动
            handler.postDelayed(previousFrameRunnable, 0);
        }
        return true;
    }

    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float span = detector.getCurrentSpan();
        // The span change as a fraction of the view width, multiplied by the current scale so zoom
        // grows proportionally. Example: width 1000, scale 1.5, fingers spread 200 px: dx = 200 /
        // 1000 * 1.5 = 0.3, new scale 1.8.
        float dx = (span - lastSpan) / viewWidth * getScaleX();
        float scale = getScaleX() + dx;
        // Shrinking below 1 snaps the view back to its natural size.
        if (scale < 1) {
            // 还原
            setScaleX(1);
            setScaleY(1);
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
        // Saved so the next event measures only the new change.
        lastSpan = span;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        lastSpan = detector.getCurrentSpan();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    protected void onAttachedToWindow() {
        // Reinstalls the decor-view listener, which onDetachedFromWindow clears.
        super.onAttachedToWindow();
        ((Activity) getContext()).getWindow().getDecorView().setOnTouchListener(touchListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the window listener and stops fling playback so no frames are posted for a
        // detached view.
        super.onDetachedFromWindow();
        ((Activity) getContext()).getWindow().getDecorView().setOnTouchListener(null);
        stopFrameAnimation();
    }

    /**
     * Resetting the counter matters: the runnables compare frameCounter with frameCount, so a
     * stale count would cut the next fling short.
     */
    private void stopFrameAnimation() {
        frameCounter = 0;
        handler.removeCallbacks(nextFrameRunnable);
        handler.removeCallbacks(previousFrameRunnable);
    }

    private void zoomIn() {
        if (isAnimating) {
            return;// 如果正在动画中，不再执行
        }
        // Always runs from minScale to maxScale (1 to 2), as onDoubleTap calls it only at or below
        // minScale.
        scaleAnimator = ValueAnimator.ofFloat(minScale, maxScale);
        scaleAnimator.setDuration(animationDuration);
        scaleAnimator.addUpdateListener(scaleUpdateListener);
        scaleAnimator.addListener(animatorListener);
        scaleAnimator.start();
    }

    private void zoomOut() {
        if (isAnimating) {
            return;// 如果正在动画中，不再执行
        }
        // Starts from the current scale, so a view pinched to 1.7 eases back to 1 without a jump.
        scaleAnimator = ValueAnimator.ofFloat(getScaleX(), minScale);
        scaleAnimator.setDuration(animationDuration);
        scaleAnimator.addUpdateListener(scaleUpdateListener);
        scaleAnimator.addListener(animatorListener);
        scaleAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
    }

    protected void showPrevious() {
        if (images.size() > 0) {
            // Steps back and wraps: with 36 images, index 0 goes to 35.
            --imageIndex;
            if (imageIndex < 0) {
                imageIndex = images.size() - 1;
            }
            setImageURI(images.get(imageIndex));
        }
    }

    protected void showNext() {
        if (images.size() > 0) {
            // Steps forward and wraps: with 36 images, index 35 goes to 0.
            ++imageIndex;
            if (imageIndex >= images.size()) {
                imageIndex = 0;
            }
            setImageURI(images.get(imageIndex));
        }
    }

    /**
     * 设置图片列表，每一张是一帧
     *
     * @param images 帧图片
     */
    public void setImages(List<Uri> images) {
        // Keeps the caller's list itself; null becomes an empty list, and with no images frame
        // stepping does nothing.
        this.images = images != null ? images : new ArrayList<Uri>();
        if (images != null && images.size() > 0) {
            // Starts on the last frame and shows it at once.
            imageIndex = images.size() - 1;
            setImageURI(images.get(imageIndex));
        }
    }
}
