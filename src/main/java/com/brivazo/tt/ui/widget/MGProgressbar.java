/*
 * Stacks a spinning ProgressBar and an optional text line in the centre of a FrameLayout;
 * showProgress and hideProgress toggle the whole view, while showText decides whether the text
 * appears.
 */
package com.brivazo.tt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 图片、视频消息上的转圈进度，可带一行百分比文字
 */
public class MGProgressbar extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Kept so showProgress applies the same text visibility each time the view is shown.
     */
    private boolean showText = true;

    public MGProgressbar(Context context) {
        this(context, null);
    }

    public MGProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        textView.setVisibility(showText ? VISIBLE : GONE);
    }

    public void setText(String text) {
        // Only sets the text; it stays hidden while showText is false.
        textView.setText(text);
    }

    public void showProgress() {
        setVisibility(VISIBLE);
        textView.setVisibility(showText ? VISIBLE : GONE);
    }

    public void hideProgress() {
        setVisibility(GONE);
    }
}
