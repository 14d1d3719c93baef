/*
 * Stacks a title bar over a DateChooseLayout and merges both into one listener: the 取消 text
 * reports onCancel, and the date the wheels report is passed on to onDateSelected. The whole view
 * tree is built in the constructor, so the title and the current date are set afterwards through
 * setTitle and setCurrent.
 */
package cc.zenbefen.dongjia.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.widget.DateChooseLayout;

/**
 * 日期选择, with a title bar above the wheels: 取消 on the left, the title in the middle. The save
 * button of the wheels reports the picked date, 取消 reports a cancel.
 */
public class DateChooseWithTitleLayout extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(String date);

        void onCancel();
    }

    private final TextView titleView;
    private final DateChooseLayout dateLayout;
    private OnDateSelectedListener listener;

    public DateChooseWithTitleLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 15dp in pixels, used as padding on every side of the cancel text and of the title.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());

        FrameLayout titleBar = new FrameLayout(context);
        TextView cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is dropped; the listener is read at tap time, so it
                // may be set after construction.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        titleBar.addView(cancelView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, padding);
        // Centred in a FrameLayout, the title stays in the middle of the bar whatever the width of
        // the cancel text.
        titleBar.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dateLayout = new DateChooseLayout(context);
        dateLayout.setOnDateSelectedListener(new DateChooseLayout.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                // Passes the date string on as DateChooseLayout reported it.
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            }
        });
        addView(dateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a yyyy-MM-dd date, as DateChooseLayout does.
     */
    public void setCurrent(String date) {
        // Only forwards the date; the format rule is DateChooseLayout's.
        dateLayout.setCurrent(date);
    }
}
