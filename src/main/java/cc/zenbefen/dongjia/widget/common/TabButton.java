/*
 * A tab label with an indicator image, whose checked state sets the text colour and the
 * indicator's selected state. initAttributes inflates the layout, looks up both views and starts
 * unchecked. setChecked and setText then work on those cached views.
 */
package cc.zenbefen.dongjia.widget.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ViewUtils;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

public class TabButton extends FrameLayoutBase {
    ImageView indicator;
    TextView textView;
    boolean checked;

    public TabButton(Context context) {
        super(context);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        inflate(getContext(), R.layout.widgets_tab_button, this);
        this.textView = findView(R.id.tv_text);
        this.indicator = findView(R.id.iv_indicator);
        // Must come after both lookups, because setChecked dereferences textView and indicator.
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The text bounds are read through ViewUtils before the colour change and written back
        // after it. The checked state is carried by indicator.setSelected, so the indicator's
        // drawable decides how checked and unchecked look.
        Rect textBounds = ViewUtils.getTextBounds(textView);
        indicator.setSelected(checked);
        if (checked) {
            textView.setTextColor(getResources().getColor(R.color.color_666666));
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_999999));
        }
        ViewUtils.setTextBounds(textView, textBounds);
    }

    public void setText(CharSequence text) {
        this.textView.setText(text);
    }
}
