/*
 * Wraps a caller's view in a rounded, elevated card and adds it straight into the activity's decor
 * FrameLayout, so it floats above the content and can be dragged and tapped. One
 * FrameLayout.LayoutParams holds the card's size and position, with the left and top margins as
 * its coordinates: addToWindow sets them and moveTo updates them. Touches on the card go through
 * onTouch, which turns raw screen coordinates into a card position and passes it to handleTouch.
 * On release, animateToEdge runs a ValueAnimator with PointEvaluator that feeds moveTo each frame,
 * sliding the card to the nearer side edge. Construct it only for an activity that passes
 * isWindowReady, then call show.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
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

public class FloatViewX implements View.OnTouchListener {

	/**
	 * The InnerLayout card holding the caller's view; isShowing tests whether it currently has a
	 * parent.
	 */
	private View cardView;
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	/**
	 * 屏幕高度
	 */
	private int screenHeight;
	/**
	 * 状态栏高度
	 */
	private int statusBarHeight;

	/**
	 * Shared by initLayoutParams, addToWindow and moveTo; leftMargin and topMargin are the card's
	 * position inside the decor view.
	 */
	private FrameLayout.LayoutParams layoutParams;
	/**
	 * The finger's position inside the card at ACTION_DOWN; the Y value also includes
	 * statusBarHeight.
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	/**
	 * The card position computed at ACTION_DOWN; it is the reference for both the drag slop test
	 * and the click test.
	 */
	private float downX;
	private float downY;
	private Context context;
	private ViewGroup decorView;
	private int touchSlop;
	/**
	 * Plain pixels, not scaled by density: an up within 10 px of the down position on both axes
	 * counts as a click.
	 */
	private static final int clickSlop = 10;

	/**
	 * 获取状态栏的高度
	 */
	public static int getStatusBarHeight() {
		// Returns 0 below Lollipop, and also when the system "status_bar_height" dimension cannot
		// be found.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return 0;
		}
		Resources res = AppContext.getApplication()
			.getResources();
		int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return res.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * The constructor casts the decor view and adds the card with FrameLayout.LayoutParams, so
	 * callers check this first; it returns false for a finishing activity, a missing window or a
	 * decor view that is not a FrameLayout.
	 */
	public static boolean isWindowReady(Activity activity) {
		if (activity.isFinishing())
			return false;
		if (activity.getWindow() == null)
			return false;
		if (!(activity.getWindow()
			.getDecorView() instanceof FrameLayout))
			return false;
		return true;
	}

	public FloatViewX(Activity context, View view) {
		this.context = context;
		CardView card = new InnerLayout(context);
		// Blocks the wrapped view's children from taking focus.
		card.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		card.addView(view);
		card.setRadius(dpToPx(3));
		card.setCardElevation(dpToPx(8));
		cardView = card;
		cardView.setOnTouchListener(this);

		// Screen size is read once here, and animateToEdge uses these stored values.
		screenWidth = ScreenUtil.getScreenWidth();
		screenHeight = ScreenUtil.getScreenHeight();
		statusBarHeight = getStatusBarHeight(context);
		decorView = (ViewGroup) context.getWindow()
			.getDecorView();

		touchSlop = ViewConfiguration.get(context)
			.getScaledTouchSlop();
		initLayoutParams();
	}

	/**
	 * The expanded size is tall (93 x 160 dp) and the collapsed size is wide (150 x 90 dp).
	 */
	public static Rect getViewSize(boolean expand) {
		if (expand) {
			return new Rect(0, 0, dpToPx(93), dpToPx(160));
		} else {
			return new Rect(0, 0, dpToPx(150), dpToPx(90));
		}
	}

	/**
	 * Starts at the expanded size at the top-left corner, just below the status bar; addToWindow
	 * overwrites both size and margins.
	 */
	private void initLayoutParams() {
		layoutParams = new FrameLayout.LayoutParams(0, 0);
		Rect rect = getViewSize(true);
		layoutParams.width = rect.width();
		layoutParams.height = rect.height();
		layoutParams.gravity = Gravity.START | Gravity.TOP;
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = statusBarHeight;
	}

	/**
	 * The cast truncates: at density 2.75, 3 dp gives 8.25, which becomes 8 px.
	 */
	private static int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
			AppContext.getApplication()
				.getResources()
				.getDisplayMetrics());
	}

	/**
	 * Unlike the static version, this one has no SDK check and reads resources from the given
	 * context.
	 */
	private int getStatusBarHeight(Context context) {
		int resourceId = context.getResources()
			.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources()
				.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	public void setClickListener(View.OnClickListener listener) {
		cardView.setOnClickListener(listener);
	}

	public void show(boolean expand) {
		int[] start = getDefaultPosition(expand);
		addToWindow(expand, start[0], start[1]);
	}

	/**
	 * Returns the top-right corner below the status bar. With a screen 1080 px wide and the
	 * collapsed width of 150 dp at density 3 (450 px), x = 630. With no decor view it returns {0,
	 * statusBarHeight}.
	 */
	public int[] getDefaultPosition(boolean expand) {
		int[] position = new int[] { 0, statusBarHeight };
		if (decorView != null) {
			Rect sz = getViewSize(expand);
			position[0] = ScreenUtil.getScreenWidth() - sz.width();
			position[1] = statusBarHeight;
		}
		return position;
	}

	public static int[] getSizeArray(boolean expand) {
		int[] sz = new int[2];
		Rect rect = getViewSize(expand);
		sz[0] = rect.width();
		sz[1] = rect.height();
		return sz;
	}

	/**
	 * Does nothing while the card is attached, so changing the size or position of a visible card
	 * needs hide first.
	 */
	public void addToWindow(boolean expand, int x, int y) {
		if (isShowing()) {
			return;
		}
		Rect rect = getViewSize(expand);
		layoutParams.width = rect.width();
		layoutParams.height = rect.height();
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		decorView.addView(cardView, layoutParams);

	}

	public void hide() {
		if (isShowing()) {
			decorView.removeView(cardView);
		}
	}

	public boolean isShowing() {
		return cardView.getParent() != null;
	}

	/**
	 * Ignored while the card is detached, so animation frames that run after hide have no effect;
	 * the float margins are truncated to int.
	 */
	private void moveTo(float x, float y) {
		if (!isShowing()) {
			return;
		}
		layoutParams.leftMargin = (int) x;
		layoutParams.topMargin = (int) y;
		decorView.updateViewLayout(cardView, layoutParams);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Example: the finger touches 50 px below the card top, and statusBarHeight is 63.
			// With the card top at raw y 200, the finger is at 250, so newY = 250 - 113 = 137.
			touchOffsetX = event.getX();
			touchOffsetY = event.getY() + statusBarHeight;
		}

		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Because raw minus offset is the same newX/newY computed below, a move still within
			// touchSlop of the down position returns false without reaching handleTouch.
			if (Math.abs(event.getRawX() - touchOffsetX - downX) <= touchSlop
				&& Math.abs(event.getRawY() - touchOffsetY - downY) <= touchSlop) {
				return false;
			}
		}
		float newX = event.getRawX() - touchOffsetX;
		float newY = event.getRawY() - touchOffsetY;
		return handleTouch(v, event.getAction(), newX, newY);
	}

	/**
	 * Down records the start, moves beyond touchSlop from it move the card, up may click, and up
	 * or cancel always snap to an edge. Returning true keeps the whole gesture on the card.
	 */
	public boolean handleTouch(View v, int action, float newX, float newY) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = newX;
			downY = newY;
			break;
		case MotionEvent.ACTION_MOVE:
			// The slop test is repeated here because handleTouch is public and can be called
			// directly.
			if (Math.abs(newX - downX) > touchSlop || Math.abs(newY - downY) > touchSlop) {
				moveTo(newX, newY);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (action == MotionEvent.ACTION_UP && isClick(newX, newY)) {
				v.performClick();
			}
			animateToEdge(newX, newY);
			break;
		}
		return true;
	}

	private boolean isClick(float x, float y) {
		// Strict less-than: a 9 px move is still a click, but a 10 px move is not.
		return Math.abs(x - downX) < clickSlop && Math.abs(y - downY) < clickSlop;
	}

	private boolean isOutOfScreen(float x, float y) {
		// True when x is more than half the card width left of 0, or more than screenWidth minus
		// half the width.
		return x < -cardView.getMeasuredWidth() / 2 || x > screenWidth - cardView.getMeasuredWidth() / 2;
	}

	private void animateToEdge(float x, float y) {
		// Compares the card's centre with the screen's centre. Example: screen 1080 px wide, card
		// 279 px wide, x = 500: 500 + 139 = 639 > 540, so edgeX = 1080 - 279 + 1 = 802. edgeY
		// clamps y between statusBarHeight and screenHeight + statusBarHeight - height + 1.
		// Measured sizes are 0 before the first layout.
		int edgeX = x + cardView.getMeasuredWidth() / 2 <= screenWidth / 2 ? 0 : screenWidth - cardView
			.getMeasuredWidth()
			+ 1;
		int edgeY = (int) Math.min(Math.max(y, statusBarHeight), screenHeight + statusBarHeight - cardView
			.getMeasuredHeight()
			+ 1);
		ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointEvaluator(), new Point((int) x, (int) y), new Point(edgeX,
			edgeY));
		valueAnimator.addUpdateListener(FloatViewX.this::onAnimationUpdate);
		// The slide to the edge takes 160 ms.
		valueAnimator.setDuration(160);
		valueAnimator.start();
	}

	private void onAnimationUpdate(ValueAnimator animation) {
		Point point = (Point) animation.getAnimatedValue();
		moveTo(point.x, point.y);
	}

	/**
	 * The CardView used as the floating container; its interception simply defers to CardView.
	 */
	static class InnerLayout extends CardView {
		private int spareCount;
		private int spareValue;
		private int touchSlop;

		public InnerLayout(Context context) {
			super(context);
			touchSlop = ViewConfiguration.get(context)
				.getScaledTouchSlop();
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			return super.onInterceptTouchEvent(event);
		}
	}

	/**
	 * Interpolates each axis linearly and truncates to int: fraction 0.5 from (500, 300) to (802,
	 * 300) gives (651, 300).
	 */
	public class PointEvaluator implements TypeEvaluator {
		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			Point startPoint = (Point) startValue;
			Point endPoint = (Point) endValue;
			float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
			float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
			return new Point((int) x, (int) y);
		}
	}

}
