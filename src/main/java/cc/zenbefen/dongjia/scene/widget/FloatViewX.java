/*
 * Shows a draggable floating card over an activity by adding it straight to the window's decor
 * view and moving it through its FrameLayout margins. The constructor wraps the caller's view in
 * an InnerLayout card that takes every touch gesture. This object is the card's touch listener: it
 * turns moves into margin updates, treats short presses as clicks and, on release, animates the
 * card to the nearer side edge. show or showAt attaches the card and hide detaches it; a single
 * layoutParams object is reused for all positioning.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.scene.view.widget.SlideCloseTips;

public class FloatViewX implements View.OnTouchListener {

    /**
     * 按下与抬起的位移都小于此值时视为点击
     */
    private static final int CLICK_SLOP = 10;

    private View containerView;

    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    /**
     * The activity's decor view; the card is added here so it floats above all content.
     */
    private ViewGroup rootView;

    /**
     * Shared by showAt, moveTo and the initial setup; each move changes its margins and applies it
     * again.
     */
    private FrameLayout.LayoutParams layoutParams;

    private int minimizedHeight; //最小化时的高度
    private int minimizedWidth; //最小化时的宽度

    private Context context;

    private float touchOffsetX; //按下的点相对于view的偏移
    private float touchOffsetY;
    /**
     * Card position at ACTION_DOWN, in the same finger-minus-offset coordinates as later moves;
     * used by the slop and click checks.
     */
    private float downRawX;
    private float downRawY;

    private int touchSlop; //触发误触的范围

    private SlideCloseTips callback;

    public static int getSystemStatusBarHeight() {
        // Below API 21 this reports 0; otherwise it looks up the platform's status_bar_height
        // dimension through the application resources and returns 0 when that is absent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        } else {
            Resources resources = AppContext.getApplication().getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            } else {
                return 0;
            }
        }
    }

    /**
     * A true result means the decor view is a FrameLayout, which the constructor needs because it
     * casts the decor view to ViewGroup and adds the card with FrameLayout.LayoutParams.
     */
    public static boolean isWindowReady(Activity activity) {
        if (activity.isFinishing()) return false;
        if (activity.getWindow() == null) return false;
        if (!(activity.getWindow().getDecorView() instanceof FrameLayout)) return false;
        return true;
    }

    /**
     * @param innerView 想要添加的浮动view
     */
    public FloatViewX(Activity activity, View innerView) {
        context = activity;
        InnerLayout innerLayout = new InnerLayout(activity);
        // Blocking descendant focus keeps the inner view from taking focus inside the card.
        innerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        innerLayout.addView(innerView);
        innerLayout.setRadius(dpToPx(activity, 3));
        innerLayout.setCardElevation(dpToPx(activity, 8));
        containerView = innerLayout;
        // Set on the card itself, which intercepts every gesture, so this listener sees all of its
        // touches.
        containerView.setOnTouchListener(this);
        // The screen size is read once here and then used for edge snapping and clamping.
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();


        statusBarHeight = getStatusBarHeight(activity);
        minimizedHeight = dpToPx(activity, 210);
        minimizedWidth = dpToPx(activity, 130);
        rootView = (ViewGroup) activity.getWindow().getDecorView();

        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        initLayoutParams();
    }

    private void initLayoutParams() {
        layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.width = minimizedWidth;
        layoutParams.height = minimizedHeight;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = statusBarHeight;
    }

    /**
     * dp转换成px
     */
    private int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
            context.getResources().getDisplayMetrics());
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
            "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        containerView.setOnClickListener(listener);
    }

    /**
     * 把浮动窗显示出来
     */
    public void show(boolean isMinicalSize) {
        int[] offset = computeOffset(isMinicalSize);
        // Places the card at the top-right, just below the status bar.
        showAt(isMinicalSize, offset[0], offset[1]);
    }

    public int[] computeOffset(boolean isMinicalSize) {
        int[] pos = new int[]{0, statusBarHeight};
        if (rootView != null) {
            // The value is the card's width for the chosen size, matching showAt, so x is the
            // screen width minus that width; a 1080 px screen and a 390 px card give 690.
            int itemHeight = isMinicalSize ? minimizedWidth : minimizedHeight;
            pos[0] = (ScreenUtil.getScreenWidth() - itemHeight);
            pos[1] = statusBarHeight;
        }
        return pos;
    }

    /**
     * 把浮动窗显示到指定位置
     */
    public void showAt(boolean isMinicalSize, int x, int y) {
        // When the card is already showing, the call does nothing, so size and position stay as
        // they were.
        if (!isShowing()) {
            // Minimised is a 130 x 210 dp portrait card; otherwise the sizes swap to 210 x 130 dp.
            layoutParams.width = isMinicalSize ? minimizedWidth : minimizedHeight;
            layoutParams.height = isMinicalSize ? minimizedHeight : minimizedWidth;
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;

            rootView.addView(containerView, layoutParams);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (isShowing()) {
            rootView.removeView(containerView);
        }
    }

    /**
     * 当前浮动窗是否显示
     *
     * @return
     */
    public boolean isShowing() {
        // The card has a parent only while it is added to rootView.
        return containerView.getParent() != null;
    }

    private void moveTo(float x, float y) {
        if (!isShowing()) {
            return;
        }
        layoutParams.leftMargin = (int) x;
        layoutParams.topMargin = (int) y;
        // updateViewLayout lays the card out again at the new margins.
        rootView.updateViewLayout(containerView, layoutParams);
    }

    /**
     * event.getRaw是获取相对于整个屏幕的坐标，getX是获取相对于当前视图左上角的坐标
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The finger's offset inside the card is kept so the card follows the finger without
            // jumping.
            touchOffsetX = event.getX();
            touchOffsetY = event.getY();

        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // While the card would stay within the system touch slop of its down position, the
            // move is left unhandled, so small finger jitter does not shift it.
            if (Math.abs(event.getRawX() - touchOffsetX - downRawX) <= touchSlop
                && Math.abs(event.getRawY() - touchOffsetY - downRawY) <= touchSlop) {
                return false;
            }
        }
        // Subtracting the in-card offset gives the card's top-left corner in screen coordinates.
        float moveToX = event.getRawX() - touchOffsetX;
        float moveToY = event.getRawY() - touchOffsetY;
        return handleTouch(v, event.getAction(), moveToX, moveToY);
    }

    /**
     * Always returns true so the whole gesture, up event included, keeps coming to this listener.
     */
    public boolean handleTouch(View v, int event, float moveToX, float moveToY) {
        switch (event) {
            case MotionEvent.ACTION_DOWN:
                downRawX = moveToX;
                downRawY = moveToY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(moveToX, moveToY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel only snaps; a click needs a real up event within CLICK_SLOP of the down
                // position.
                if (event == MotionEvent.ACTION_UP && isClick(moveToX, moveToY)) {
                    v.performClick();
                }
                animateToEdge(moveToX, moveToY);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isClick(float nextRawX, float nextRawY) {
        // Both axes must stay under 10 px, so movement of 10 px or more in either direction is not
        // a click.
        return Math.abs(nextRawX - downRawX) < CLICK_SLOP
            && Math.abs(nextRawY - downRawY) < CLICK_SLOP;
    }

    private boolean isOutOfBounds(float nextX, float nextY) {
        // True once more than half of the card would leave the screen on the left or the right.
        return nextX < -containerView.getMeasuredWidth() / 2
            || nextX > screenWidth - containerView.getMeasuredWidth() / 2;
    }

    private void animateToEdge(float nextRawX, float nextRawY) {
        // The card's horizontal centre. With a 1080 px screen and a 390 px card released at x 400,
        // this is 595, past the 540 midpoint, so the card snaps to 691.
        float gap = containerView.getMeasuredWidth() / 2 + nextRawX;
        int endX = gap <= screenWidth / 2 ? 0
            : screenWidth - containerView.getMeasuredWidth() + 1;
        //防止拖动到窗口外一部分
        int endY = (int) Math.min(Math.max(nextRawY, statusBarHeight),
            screenHeight + statusBarHeight - containerView.getMeasuredHeight() + 1);
        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(),
            new Point((int) nextRawX, (int) nextRawY), new Point(endX, endY));
        // Each frame moves the card through moveTo, so frames that arrive after hide are ignored.
        animator.addUpdateListener((animation) -> onAnimationUpdate(animation));
        animator.setDuration(160);
        animator.start();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        Point animationPoint = (Point) animation.getAnimatedValue();
        moveTo(animationPoint.x, animationPoint.y);
    }

    public class PointEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point start = (Point) startValue;
            Point end = (Point) endValue;

            // Linear interpolation on each axis, truncated to whole pixels.
            float x = start.x + fraction * (end.x - start.x);
            float y = start.y + fraction * (end.y - start.y);
            return new Point((int) x, (int) y);
        }
    }

    static class InnerLayout extends CardView {
        private int downX;
        private int downY;
        private int touchSlop;

        public InnerLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Intercepting ACTION_DOWN sends this event and every later event of the gesture
                // to the card's own touch handling, where the FloatViewX listener runs; the inner
                // views receive none of it.
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                //move取消
                if (Math.abs(downX - ev.getX()) <= touchSlop
                    && Math.abs(downY - ev.getY()) <= touchSlop) {
                    return false;
                }
            }
            return super.onInterceptTouchEvent(ev);
        }
    }
}
