/*
 * Wraps a given view in a CardView and floats it over an activity's decor view as a panel that can
 * be dragged and that snaps to the left or right screen edge when released. One shared
 * FrameLayout.LayoutParams holds the card's size and its margins, which are the card's top-left
 * position. show/showAt add the card once, and its touch events go through onTouch to handleTouch,
 * which drags the card past the touch slop and, on release, animates the margins to the nearest
 * side while clamping vertically. landscapeRect and portraitRect supply only the card's size for
 * each orientation. Screen size and status bar height are read once, in the constructor.
 */
package cc.zenbefen.dongjia.uitoy;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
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

public class DragBadgeHelper implements View.OnTouchListener {

    private View container;
    private FrameLayout.LayoutParams layoutParams;
    private ViewGroup decorView;
    private int statusBarHeight;
    private int touchSlop;
    private float touchDownX;
    private float touchDownY;
    private float touchOffsetX;
    private float touchOffsetY;
    private Context context;
    private static final int CLICK_SLOP = 10;
    private int screenWidth;
    private int screenHeight;
    public Rect landscapeRect;
    /**
     * Only the width and height are used, through getRect.
     */
    public Rect portraitRect;
    /**
     * 横屏情况下的默认尺寸
     */
    public static Rect getLandscapeRect(Context context) {
        // Default landscape size, 150x90 dp, with its origin at 0,0.
        return new Rect(0, 0, dpToPx(context, 150), dpToPx(context, 90));
    }

    /**
     * 竖屏尺寸
     */
    public static Rect getPortraitRect(Context context) {
        // Default portrait size, 93x160 dp.
        return new Rect(0, 0, dpToPx(context, 93), dpToPx(context, 160));
    }

    private static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        if (activity.getWindow() == null) {
            return false;
        }
        // The decor view must be a FrameLayout because the card is added with
        // FrameLayout.LayoutParams.
        if (!(activity.getWindow().getDecorView() instanceof FrameLayout)) {
            return false;
        }
        return true;
    }

    public DragBadgeHelper(Activity activity, View view, Rect landscapeRect, Rect portraitRect) {
        this.context = activity;
        this.landscapeRect = landscapeRect;
        this.portraitRect = portraitRect;

        CardView cardView = new CardView(activity);
        // The card blocks focus from reaching the wrapped view; touches on the card go to this
        // helper.
        cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        cardView.addView(view);
        cardView.setRadius(dpToPx(activity, 3));
        cardView.setCardElevation(dpToPx(activity, 8));
        this.container = cardView;
        container.setOnTouchListener(this);

        // Kept for animateToEdge's snapping and clamping; they are not refreshed later.
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        statusBarHeight = getStatusBarHeight();
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        initLayoutParams();

    }


    private void initLayoutParams() {
        // Starts at the landscape size at the top-left, just below the status bar; addToDecor
        // overwrites these values.
        layoutParams = new FrameLayout.LayoutParams(0, 0);
        Rect rect = getRect(true);
        layoutParams.width = rect.width();
        layoutParams.height = rect.height();

        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = statusBarHeight;
    }

    public Rect getRect(boolean landscape) {
        return landscape ? landscapeRect : portraitRect;
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's status_bar_height dimension; the value stays 0 if it is
            // missing or the lookup throws.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {
        }
        return statusBarHeight;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    public void show(boolean landscape) {
        // Places the card at the top-right: on a 1080 px screen with a 279 px card, leftMargin is
        // 801 and topMargin is the status bar height.
        int[] position = getPosition(landscape);
        showAt(landscape, position[0], position[1]);
    }

    public int[] getPosition(boolean landscape) {
        int leftMargin = 0, topMargin = statusBarHeight;
        if (decorView != null) {
            Rect rect = getRect(landscape);
            int width = rect.width();
            int height = rect.height();

            leftMargin = ScreenUtil.getScreenWidth() - width;
            topMargin = statusBarHeight;

        }
        return new int[]{leftMargin, topMargin};
    }

    public void showAt(boolean landscape, int leftMargin, int topMargin) {
        Rect rect = getRect(landscape);
        addToDecor(rect, leftMargin, topMargin);
    }

    public void addToDecor(Rect rect, int left, int top) {
        // Does nothing if the activity is finishing or the card is already showing, so a repeated
        // show neither moves nor duplicates the card.
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return;
        }
        if (isShowing()) {
            return;
        }

        int width = rect.width();
        int height = rect.height();
        layoutParams.width = width;
        layoutParams.height = height;

        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        decorView.addView(container, layoutParams);
    }

    public void hide() {
        if (isShowing()) {
            decorView.removeView(container);
        }
    }

    public boolean isShowing() {
        // Any parent counts as showing; hide removes the card only from decorView.
        return container.getParent() != null;
    }

    private void moveTo(float rawX, float rawY) {
        // A detached card ignores moves, so animation frames that arrive after hide have no
        // effect.
        if (!isShowing()) {
            return;
        }
        layoutParams.leftMargin = (int) rawX;
        layoutParams.topMargin = (int) rawY;
        decorView.updateViewLayout(container, layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Records where the card was grabbed; subtracting this from raw screen coordinates
            // turns each event into a target top-left margin, with Y also shifted by the status
            // bar height.
            touchOffsetX = event.getX();
            touchOffsetY = event.getY() + statusBarHeight;
        }

        // A MOVE within touchSlop of the recorded down position returns false without moving the
        // card.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - touchDownX) <= touchSlop
                && Math.abs(event.getY() - touchDownY) <= touchSlop) {
            return false;
        }

        float rawX = event.getRawX() - touchOffsetX;
        float rawY = event.getRawY() - touchOffsetY;

        return handleTouch(v, event.getAction(), rawX, rawY);
    }

    /**
     * DOWN records the start position, MOVE drags only beyond touch slop, UP may click, and
     * UP/CANCEL then always snap. Returning true consumes the whole gesture, so clicks come only through
     * performClick here.
     */
    public boolean handleTouch(View v, int action, float rawX, float rawY) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down position is stored in margin coordinates for the slop and click checks.
                touchDownX = rawX;
                touchDownY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only after the touch slop is passed on either axis; after that,
                // the card's top-left follows the finger.
                if (Math.abs(rawX - touchDownX) > touchSlop || Math.abs(rawY - touchDownY) > touchSlop) {
                    moveTo(rawX, rawY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // An UP that moves less than CLICK_SLOP (10 px) on both axes triggers the listener
                // set through setOnClickListener; the card snaps to an edge either way.
                if (action == MotionEvent.ACTION_UP && isClick(rawX, rawY)) {
                    v.performClick();
                }
                animateToEdge(rawX, rawY);
                break;
        }
        return true;
    }

    private boolean isClick(float rawX, float rawY) {
        // Both axes must stay strictly under 10 px.
        return Math.abs(rawX - touchDownX) < CLICK_SLOP
                && Math.abs(rawY - touchDownY) < CLICK_SLOP;
    }

    private boolean isOutOfBounds(float rawX, float rawY) {

        // True when more than half the card is past the left or right screen edge.
        return rawX < -container.getMeasuredWidth() / 2 ||
                rawX > screenWidth - container.getMeasuredWidth() / 2;
    }

    private void animateToEdge(float rawX, float rawY) {
        int leftMargin;
        // Uses the card's center with integer halves: on a 1080 px screen with a 279 px card,
        // releasing at x 300 gives 439 ≤ 540, so the card goes to 0; releasing at x 500 gives 639,
        // so the card goes to 1080-279+1 = 802.
        if (rawX + container.getMeasuredWidth() / 2 <= screenWidth / 2) {
            leftMargin = 0;
        } else {
            leftMargin = screenWidth - container.getMeasuredWidth() + 1;
        }

        // Y is clamped between the status bar height and screenHeight + statusBarHeight - card
        // height + 1.
        int topMargin = (int) Math.min(Math.max(rawY, statusBarHeight),
                screenHeight + statusBarHeight - container.getMeasuredHeight() + 1);

        // Animates from the release point to the snapped point over 160 ms, moving the card on
        // every frame.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointEvaluator(),
                new Point((int) rawX, (int) rawY), new Point(leftMargin, topMargin));
        valueAnimator.addUpdateListener(animation -> {
            updatePosition(animation);
        });
        valueAnimator.setDuration(160);
        valueAnimator.start();
    }

    private void updatePosition(ValueAnimator animatedValue) {
        Point point = (Point) animatedValue.getAnimatedValue();
        moveTo(point.x, point.y);
    }


    /**
     * 两点之间的插值，用于贴边动画
     */
    public class PointEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;
            // Interpolates each axis linearly and truncates to int; a fraction of 0.5 from (0,100)
            // to (802,100) gives (401,100).
            float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
            float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
            return new Point((int) x, (int) y);
        }
    }
}
