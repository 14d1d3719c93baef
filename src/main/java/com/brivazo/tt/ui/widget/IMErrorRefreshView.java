/*
 * A frame layout that inflates the error_refresh layout into itself and exposes its message text
 * and progress spinner. showErrorMessages displays the first given message and makes the
 * error_refresh child visible.
 */
package com.brivazo.tt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivazo.tt.R;
import cc.zenbefen.dongjia.base.util.StringUtils;

public class IMErrorRefreshView extends FrameLayout {
	public ProgressBar progressBar;
	public TextView errorText;

	public IMErrorRefreshView(Context context) {
		super(context);
		initViews(null);
	}

	public IMErrorRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs);
	}

	protected void initViews(AttributeSet attrs) {
		inflate(getContext(), R.layout.error_refresh, this);
		// An id is given only when none was set, so an id assigned in XML is kept and a view
		// created in code can still be found by imErrorRefreshLayout.
		if (getId() == NO_ID) {
			setId(R.id.imErrorRefreshLayout);
		}
		errorText = findViewById(R.id.tv_error_refresh);
		progressBar = findViewById(R.id.error_refresh_progress);
	}

	/**
	 * 是否显示转圈圈
	 * @param show
	 */
	public void setShowProgressBar(boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置提示信息
	 * @param text
	 */
	public void setText(String text) {
		errorText.setText(text);
	}

	/**
	 * 设置提示信息
	 * @param resid
	 */
	public void setText(int resid) {
		errorText.setText(resid);
	}
	
	public void showErrorMessages(String... errorMessages) {
		if (!StringUtils.isEmpty(errorMessages)) {
			// Only the first message is shown; later ones are ignored, and nothing changes when
			// StringUtils reports the array as empty.
			View lay = findViewById(R.id.error_refresh);
			setText(errorMessages[0]);
			lay.setVisibility(View.VISIBLE);
		}
	}
}
