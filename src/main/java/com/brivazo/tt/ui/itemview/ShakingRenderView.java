/*
 * Shows a one-line shaking notice in the chat list. create inflates the layout, onFinishInflate
 * binds the title, and either setText overload fills it from a string or from a string resource
 * id.
 */
package com.brivazo.tt.ui.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.tt.R;

/**
 * 聊天屏幕震动提示
 */
public class ShakingRenderView extends LinearLayout {

    private TextView titleView;

    public ShakingRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShakingRenderView create(Context context, ViewGroup parent) {
        return (ShakingRenderView) LayoutInflater.from(context).inflate(R.layout.tt_message_title_shaking, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.shaking_title);
    }

    /**
     * Works only after inflation, because titleView is bound in onFinishInflate.
     */
    public void setText(String shakingStr) {
        titleView.setText(shakingStr);
    }

    public void setText(int shakingId) {
        titleView.setText(shakingId);
    }
}
