/*
 * Wraps a supplied content view in a small card shown as a floating overlay window, with a cover
 * image, status text, loading spinner and close button stacked above it. show adds the card
 * through WindowManager using a window type chosen by API level, and dismiss removes it. Touches
 * on the card run through onTouch, which turns raw coordinates into window top-left positions, and
 * then through handleTouch. handleTouch drags the window, treats a small movement as a click, and
 * on release animates the card to a side edge or off-screen. All of these share one mutable
 * layoutParams. Leaving past an edge, or pressing close, calls the exit listener, while the
 * SlideCloseTips helper is moved along with the window and hidden when it settles or is dismissed.
 */
package cc.zenbefen.dongjia.scene.smallvideo;

import static android.view.Gravity.CENTER;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.widget.SlideCloseTips;

/**
 * Registers itself as the card's touch listener, so every gesture on the card passes through
 * onTouch.
 */
public class FloatingVideoWindow implements View.OnTouchListener {

    // Context
    private Context appContext;
    /**
     * Cover, status text and spinner sit above the content; showLoading, showStatus and hideAll
     * switch which of them are visible.
     */
    private ImageView coverImage;
    private TextView statusText;
    private ProgressBar loadingBar;
    private WindowManager windowManager;
    /**
     * One instance is reused by every add and update. With TOP|START gravity, x and y are the
     * window's top-left corner.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * The CardView that is added to the window; a non-null parent is what isShowing treats as "on
     * screen".
     */
    private View container;
    private OnExitListener exitListener;
    private SlideCloseTips videoWidget;

    // 屏幕短边的长度
    private int screenShortSide;
    // 屏幕长边的长度
    private int screenLongSide;
    // 状态栏的高度
    private int statusBarHeight;
    /**
     * Portrait card size; landscape swaps width and height.
     */
    private int portraitHeight;
    private int portraitWidth;

    /**
     * These hold the computed window left/top at ACTION_DOWN, not raw touch coordinates; isTap
     * compares against them.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Touch point inside the card at ACTION_DOWN. Subtracting it from raw coordinates gives the
     * window's top-left corner.
     */
    private float offsetX;
    private float offsetY;
    private int edgeMargin;

    /**
     * Pixel distance on each axis below which a release counts as a tap.
     */
    private static final int CLICK_SLOP = 10;

    /**
     * Builds the views, measures the screen and prepares layoutParams, but adds nothing to the
     * screen until show is called.
     */
    public FloatingVideoWindow(@NonNull Context context, @NonNull View content, OnExitListener exitListener) {
        appContext = context.getApplicationContext();
        edgeMargin = DensityUtils.dp2px(16f);

        // Content is added first, so the cover, status, spinner and close icon added afterwards
        // draw on top in that order.
        CardView cardView = new CardView(context);
        cardView.addView(content, MATCH_PARENT, MATCH_PARENT);
        cardView.setKeepScreenOn(true);
        cardView.setRadius(DensityUtils.dp2px(3f));
        cardView.setCardElevation(DensityUtils.dp2px(8f));

        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardView.addView(coverImage, MATCH_PARENT, MATCH_PARENT);

        statusText = new TextView(context);
        statusText.setTextSize(-1f);
        statusText.setTextSize(13f);
        statusText.setGravity(CENTER);
        statusText.setVisibility(GONE);
        FrameLayout.LayoutParams statusLayoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        statusLayoutParams.gravity = CENTER;
        statusText.setLayoutParams(statusLayoutParams);
        cardView.addView(statusText);

        loadingBar = new ProgressBar(context);
        loadingBar.setVisibility(GONE);
        FrameLayout.LayoutParams barLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(30f), DensityUtils.dp2px(30f));
        barLayoutParams.gravity = CENTER;
        loadingBar.setLayoutParams(barLayoutParams);
        cardView.addView(loadingBar);

        // Close icon sits in the top-end corner with 10dp margins, and clicking it calls the exit
        // listener.
        ImageView closeIcon = new ImageView(context);
        closeIcon.setImageResource(R.drawable.scene_ic_small_video_close);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.setMargins(0, DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), 0);
        lp.gravity = Gravity.END;
        closeIcon.setLayoutParams(lp);
        closeIcon.setOnClickListener(v -> notifyExit(exitListener, v));
        cardView.addView(closeIcon);

        container = cardView;
        container.setOnTouchListener(this);
        this.exitListener = exitListener;

        videoWidget = new SlideCloseTips(context, content);
        // Taking min and max makes these independent of the current orientation. Positioning
        // treats the short side as horizontal.
        screenShortSide = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        screenLongSide = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        statusBarHeight = getStatusBarHeight(context);
        portraitHeight = DensityUtils.dp2px(210f);
        portraitWidth = DensityUtils.dp2px(130f);
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        initLayoutParams();
    }

    private static void notifyExit(@Nullable OnExitListener exitListener, @Nullable View v) {
        if (exitListener != null) {
            exitListener.onExit();
        }
    }

    public void showLoading() {
        coverImage.setVisibility(VISIBLE);
        loadingBar.setVisibility(VISIBLE);
        statusText.setVisibility(GONE);
    }

    public void showStatus(String status) {
        coverImage.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        statusText.setText(status);
        statusText.setVisibility(VISIBLE);
    }

    public void hideAll() {
        coverImage.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        statusText.setVisibility(GONE);
    }


    /**
     * Start position is the right side, inset by edgeMargin, and vertically centred on the long
     * side, then raised by the status bar height. For example, with a 1080x2340 screen at density
     * 3 and a 72px status bar: x = 1080-390-48 = 642 and y = (2340-630)/2-72 = 783.
     */
    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // 设置初始为竖向
        layoutParams.width = portraitWidth;
        layoutParams.height = portraitHeight;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = screenShortSide - layoutParams.width - edgeMargin;
        layoutParams.y = (screenLongSide - layoutParams.height) / 2 - statusBarHeight;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // 允许父容器之外可以触摸
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    /**
     * Loads an orientation-specific cover background, sizes the card (landscape is 210dp wide by
     * 130dp high), and resets the start position before adding the window.
     */
    private void addWindow(boolean portrait) {
        int resId = portrait ? R.drawable.scene_bg_live_small_video_v
                : R.drawable.scene_bg_live_small_video_h;
        ImageLoader.with((View) coverImage)
                .load(resId)
                .into(coverImage);
        layoutParams.width = portrait ? portraitWidth : portraitHeight;
        layoutParams.height = portrait ? portraitHeight : portraitWidth;
        layoutParams.x = screenShortSide - layoutParams.width - edgeMargin;
        layoutParams.y = (screenLongSide - layoutParams.height) / 2 - statusBarHeight;
        windowManager.addView(container, layoutParams);
    }

    /**
     * Looks up the platform status_bar_height dimension; if it is not found the result stays 0 and
     * no offset is applied.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Because onTouch consumes every event, this listener only fires through the performClick call
     * in handleTouch on a tap.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    /**
     * Does nothing if already attached. Uses the application overlay type on O and later, toast on
     * API 19–22, and system alert otherwise.
     */
    public void show(boolean isVideoPortraitScreen) {
        if (isShowing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        // If adding the window throws, dismiss still hides the tips.
        try {
            //创建并显示
            addWindow(isVideoPortraitScreen);
        } catch (Exception e) {
            dismiss();
        }
    }

    /**
     * Removes the view only while it is attached, so calling this before show or twice does not
     * reach removeView on a detached view.
     */
    public void dismiss() {
        if (isShowing()) {
            windowManager.removeView(container);
        }
        videoWidget.hideTips();
    }

    public boolean isShowing() {
        return container.getParent() != null;
    }

    /**
     * Ignores moves when detached, which also covers animation frames that arrive after the window
     * has been removed.
     */
    private void moveTo(float left, float top) {
        if (!isShowing()) {
            return;
        }
        layoutParams.x = (int) left;
        layoutParams.y = (int) top;
        windowManager.updateViewLayout(container, layoutParams);

        videoWidget.moveTips(left, top);
    }

    /**
     * Adding statusBarHeight keeps top in the same space as layoutParams.y, which is also offset
     * by the status bar. For example, touching the card at (20,30) at raw (700,900) with a 72px
     * bar gives left 680 and top 798.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            offsetX = event.getX();
            offsetY = event.getY() + statusBarHeight;

        }
        float left = event.getRawX() - offsetX;
        float top = event.getRawY() - offsetY;
        return handleTouch(v, event.getAction(), left, top);
    }

    /**
     * Takes already-computed window positions and always returns true, so the card keeps the whole
     * gesture and clicks must be triggered here.
     */
    public boolean handleTouch(View v, int eventAction, float left, float top) {
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                downRawX = left;
                downRawY = top;
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(left, top);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL never counts as a click, but it still settles the window.
                if (eventAction == MotionEvent.ACTION_UP && isTap(left, top)) {
                    v.performClick();
                }
                settle(left, top);
                break;
        }
        return true;
    }

    private boolean isTap(float left, float top) {
        return Math.abs(left - downRawX) < CLICK_SLOP && Math.abs(top - downRawY) < CLICK_SLOP;
    }

    /**
     * Only the horizontal position matters: the card must be more than half its width past the
     * left or right edge.
     */
    private boolean isPastEdge(float left, float top) {
        return left < (-container.getMeasuredWidth() / 2) || left > (screenShortSide - (container.getMeasuredWidth() / 2));
    }

    /**
     * Past an edge, the card slides fully off that side and keeps its height. Otherwise it snaps
     * to the nearer side by its centre, with top clamped on screen. For example, with width 390 on
     * a 1080 screen: left 400 has its centre at 595, which is over 540, so goalLeft = 643; left
     * 900 is over 885, so goalLeft = 1128.
     */
    private void settle(float left, float top) {
        int goalLeft, goalTop;
        boolean pastEdge = isPastEdge(left, top);
        if (pastEdge) {
            goalLeft = left < -container.getMeasuredWidth() / 2 ? -container.getMeasuredWidth() - edgeMargin : screenShortSide + edgeMargin;
            goalTop = (int) top;
        } else {
            float rightPosition = left + (container.getMeasuredWidth() / 2);
            goalLeft = rightPosition <= (screenShortSide / 2) ? edgeMargin : screenShortSide - container.getMeasuredWidth() + 1 - edgeMargin;
            goalTop = (int) Math.min(Math.max(top, -statusBarHeight), screenLongSide - statusBarHeight - container.getMeasuredHeight() + 1);
        }

        // Animates from the release point to the goal over 160ms, and each frame repositions the
        // window and tips through moveTo.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointEvaluator(), new Point((int) left, (int) top),
                new Point(goalLeft, goalTop));
        valueAnimator.addUpdateListener((valueAnimator1) -> {
            Point point = (Point) valueAnimator1.getAnimatedValue();
            moveTo(point.x, point.y);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Exit is reported only after the off-edge slide finishes; a normal snap just
                // hides the tips.
                if (pastEdge) {
                    if (exitListener != null) {
                        exitListener.onExit();
                    }
                } else {
                    videoWidget.hideTips();
                }
            }
        });
        valueAnimator.setDuration(160L);
        valueAnimator.start();
    }


    /**
     * Interpolates each axis linearly and truncates to int. For example, fraction 0.5 from
     * (400,798) to (643,798) gives (521,798).
     */
    public class PointEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point start = (Point) startValue;
            Point end = (Point) endValue;
            return interpolate(fraction, start, end);
        }

        public Point interpolate(float fraction, Point start, Point end) {
            float x = start.x + fraction * (end.x - start.x);
            float y = start.y + fraction * (end.y - start.y);
            return new Point((int) x, (int) y);
        }
    }

    /**
     * Called by the close icon and by the off-edge slide; neither path calls dismiss, so that is
     * left to the listener.
     */
    public interface OnExitListener {
        void onExit();
    }


}
