/*
 * Wraps a given view in a CardView and adds it straight to the activity's decor view, placed with
 * FrameLayout margins from the top-left. The constructor only prepares the card and its params.
 * showAt attaches the card and hide detaches it, and isShowing is judged by whether the card has a
 * parent. The card is its own touch listener: a press records where inside the card the finger
 * went down, each move shifts the margins, and a release animates the card to the left or right
 * screen edge, clicking first if the finger barely moved.
 */
package cc.zenbefen.dongjia.uitoy;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import cc.zenbefen.dongjia.lib.util.ScreenUtil;

/**
 * Small floating card added to an activity's decor view, sized by the portrait or landscape rect
 * it is given; it can be dragged and snaps to the nearer side edge when released.
 */
public class FloatViewX implements View.OnTouchListener {

    /**
     * 按下与抬起的位移都小于此值时视为点击
     */
    private static final int CLICK_SLOP = 10;

    private final ViewGroup rootView;
    private final CardView containerView;
    private final Rect portraitRect;
    private final Rect landscapeRect;
    /**
     * One params object is reused for every show and move; its margins hold the card's current
     * top-left in decor-view coordinates.
     */
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Status bar height in pixels, or 0 when the platform dimension is not found; it is the top
     * limit when the card snaps.
     */
    private final int statusBarHeight;

    /**
     * Finger position inside the card at the press, subtracted from raw screen coordinates so the
     * card's corner does not jump to the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Card position at the press, compared with the release position to tell a tap from a drag.
     */
    private float downX;
    private float downY;

    /**
     * 竖屏小窗 130dp x 210dp
     */
    public static Rect getPortraitSize(Activity activity) {
        return new Rect(0, 0, dpToPx(activity, 130), dpToPx(activity, 210));
    }

    /**
     * 横屏小窗 210dp x 130dp
     */
    public static Rect getLandscapeSize(Activity activity) {
        return new Rect(0, 0, dpToPx(activity, 210), dpToPx(activity, 130));
    }

    public FloatViewX(Activity activity, View innerView, Rect portraitRect, Rect landscapeRect) {
        this.portraitRect = portraitRect;
        this.landscapeRect = landscapeRect;
        rootView = (ViewGroup) activity.getWindow().getDecorView();
        containerView = new CardView(activity);
        containerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        containerView.addView(innerView);
        containerView.setRadius(dpToPx(activity, 3));
        containerView.setCardElevation(dpToPx(activity, 8));
        containerView.setOnTouchListener(this);

        // Looks up the platform's own dimen by name; getIdentifier returns 0 when there is none.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;

        // Starts at portrait size below the status bar; showAt overwrites the size and both
        // margins before the card is added.
        layoutParams = new FrameLayout.LayoutParams(portraitRect.width(), portraitRect.height());
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.topMargin = statusBarHeight;
    }

    private static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    private Rect sizeOf(boolean isPortrait) {
        return isPortrait ? portraitRect : landscapeRect;
    }

    /**
     * 右上角的位置：小窗右边贴着屏幕右边，顶部在状态栏下
     */
    public int[] getRightTop(boolean isPortrait) {
        // For a 1080-pixel screen and a 390-pixel-wide card, this gives x 690, with the top just
        // under the status bar.
        return new int[]{ScreenUtil.getScreenWidth() - sizeOf(isPortrait).width(), statusBarHeight};
    }

    public void setOnClickListener(View.OnClickListener listener) {
        containerView.setOnClickListener(listener);
    }

    /**
     * 把浮动窗显示到指定位置；已显示时不变
     */
    public void showAt(boolean isPortrait, int x, int y) {
        // Adding a view that already has a parent would throw, so a card that is already showing
        // keeps its place and size.
        if (isShowing()) return;
        Rect size = sizeOf(isPortrait);
        layoutParams.width = size.width();
        layoutParams.height = size.height();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        rootView.addView(containerView, layoutParams);
    }

    public void hide() {
        if (isShowing()) {
            rootView.removeView(containerView);
        }
    }

    public boolean isShowing() {
        return containerView.getParent() != null;
    }

    private void moveTo(float x, float y) {
        // Animation frames that arrive after hide land here, and this guard keeps updateViewLayout
        // off a card that is no longer a child.
        if (!isShowing()) return;
        layoutParams.leftMargin = (int) x;
        layoutParams.topMargin = (int) y;
        rootView.updateViewLayout(containerView, layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Computed before the switch from the previous press's offsets; on ACTION_DOWN these
        // values are thrown away, and on later events they are the card's would-be top-left.
        float x = event.getRawX() - touchOffsetX;
        float y = event.getRawY() - touchOffsetY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downX = event.getRawX() - touchOffsetX;
                downY = event.getRawY() - touchOffsetY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel never counts as a click. An up within CLICK_SLOP pixels of the press on
                // both axes is a tap, and the card still snaps afterwards.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(x - downX) < CLICK_SLOP && Math.abs(y - downY) < CLICK_SLOP) {
                    v.performClick();
                }
                animateToEdge(x, y);
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture coming here, so clicks reach the listener
        // only through performClick.
        return true;
    }

    private void animateToEdge(float x, float y) {
        int screenWidth = ScreenUtil.getScreenWidth();
        int width = containerView.getMeasuredWidth();
        // Compares the card centre with the screen centre. On a 1080-pixel screen, a 390-pixel
        // card released at x 200 has its centre at 395, which is at most 540, so it goes to 0.
        // Released at x 400, its centre is 595, so it goes to 690.
        int endX = width / 2 + x <= screenWidth / 2 ? 0 : screenWidth - width;
        // Clamps y between the status bar and the lowest top that keeps the card fully on screen.
        int endY = (int) Math.min(Math.max(y, statusBarHeight),
                ScreenUtil.getScreenHeight() - containerView.getMeasuredHeight());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Moves linearly from the release point to the edge over 160 ms, each frame going
            // through moveTo.
            moveTo(x + fraction * (endX - x), y + fraction * (endY - y));
        });
        animator.setDuration(160);
        animator.start();
    }
}
