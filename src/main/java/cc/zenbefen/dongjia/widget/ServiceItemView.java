/*
 * Both children are built in code. The caller fills the icon through getIconImageView and the text
 * through setTitle.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One service or flag of the older goods detail: a small icon before its title.
 */
public class ServiceItemView extends LinearLayout {

    private final ImageView iconImageView;
    private final TextView titleView;

    public ServiceItemView(Context context) {
        // This passes null attributes, so both constructors build the same children.
        this(context, null);
    }

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The icon is a fixed square of 14 dp, for example 28 px at density 2.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        iconImageView = new ImageView(context);
        titleView = new TextView(context);
        addView(iconImageView, new LayoutParams(size, size));
        // The title takes LinearLayout's default wrap-content params and sits right after the icon
        // with no gap.
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }
}
