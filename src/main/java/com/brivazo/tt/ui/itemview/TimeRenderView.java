/*
 * Shows a time label in the chat list and is built by inflating its layout. setTime turns a time
 * in seconds into milliseconds and formats it with MessageTimeFormatter.
 */
package com.brivazo.tt.ui.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.util.MessageTimeFormatter;

import com.brivazo.tt.R;

import java.util.Date;

/**
 * 聊天时间
 */
public class TimeRenderView extends LinearLayout {

    private TextView timeView;

    public TimeRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TimeRenderView create(Context context, ViewGroup parent) {
        return (TimeRenderView) LayoutInflater.from(context).inflate(R.layout.tt_message_title_time, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeView = findViewById(R.id.time_title);
    }

    public void setTime(Integer time) {
        // Multiplying by the long 1000L keeps the product in long range. For example,
        // 1,700,000,000 × 1000 would overflow an int. A null time throws NullPointerException when
        // unboxed.
        long t = time.intValue() * 1000L;
        Date date = new Date(t);

        timeView.setText(MessageTimeFormatter.format(date.getTime()));
    }
}
