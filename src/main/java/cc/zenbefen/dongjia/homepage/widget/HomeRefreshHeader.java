/*
 * A pull-to-refresh header for the refresh layout library, showing one centred loading icon that
 * turns with the pull and spins during a refresh. The layout calls onMoving while dragging,
 * onReleased when the pull is let go, and onStateChanged on each state change. The refreshing
 * flag, set in onStateChanged, stops onMoving from tracking the pull once a refresh is released or
 * running. pullProgress carries the last angle from onMoving into the spin started by onReleased.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class HomeRefreshHeader extends FrameLayout implements RefreshHeader {
	private ImageView iconView;
	/**
	 * An angle in degrees: percent 0.5 gives 180, and the icon is then rotated to -180.
	 */
	private float pullProgress;
	private boolean refreshing;

	public HomeRefreshHeader(Context context) {
		super(context);
		initView(context);
	}

	public HomeRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(Context context) {
		// The icon is a 28 dp square centred in the header, with 6 dp of padding above and below.
		int h = DensityUtils.dp2px(28f);
		setPadding(0, DensityUtils.dp2px(6f), 0, DensityUtils.dp2px(6f));
		iconView = new ImageView(context);
		LayoutParams p = new LayoutParams(h, h);
		ImageLoader.with(context)
			.load(R.drawable.ui_toy_loading)
			.into(iconView);
		p.gravity = Gravity.CENTER;
		addView(iconView, p);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public SpinnerStyle getSpinnerStyle() {
		// Translate moves the header along with the content instead of keeping it fixed behind it.
		return SpinnerStyle.Translate;
	}

	@Override
	public void setPrimaryColors(int... colors) {

	}

	@Override
	public void onHorizontalDrag(float percent, int offset, int height) {

	}

	@Override
	public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
		// While a refresh is released or running, drag updates leave the spinning icon alone.
		if (refreshing) {
			return;
		}
		pullProgress = 360 * percent;
		iconView.setRotation(-pullProgress);
	}

	@Override
	public int onFinish(RefreshLayout layout, boolean success) {
		// The value is the delay in milliseconds the layout waits before closing the header.
		return 500;
	}

	@Override
	public void onReleased(RefreshLayout refreshLayout, int initHeight, int headerHeight) {
		// Spins linearly by -9000 degrees over 15 s, which is 25 turns at 600 degrees per second;
		// onStateChanged cancels it when the state returns to None.
		iconView.animate()
			.rotation(-pullProgress)
			.rotationBy(-9000f)
			.setInterpolator(new LinearInterpolator())
			.setDuration(15000)
			.start();
	}

	@Override
	public void onStartAnimator(RefreshLayout refreshLayout, int initHeight, int headerHeight) {

	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
		// Stops the spin once the header is back in the idle state.
		if (newState == RefreshState.None) {
			iconView.animate()
				.cancel();
		}
		// Idle, pulling and finished states clear the flag, so onMoving tracks the pull again;
		// released and refreshing states set it.
		if (newState == RefreshState.PullDownCanceled
			|| newState == RefreshState.PullDownToRefresh
			|| newState == RefreshState.None
			|| newState == RefreshState.ReleaseToRefresh
			|| newState == RefreshState.RefreshFinish) {
			refreshing = false;
		} else if (newState == RefreshState.RefreshReleased
			|| newState == RefreshState.Refreshing) {
			refreshing = true;
		}
	}
}
