/*
 * Row of up to three action buttons and a text label, inflated from a layout resource, for order
 * screens. Callers reach the views through public fields, choose which ones show with
 * setButtonVisibility, and restyle any button through applyButtonStyle or its three shortcut
 * setters, which hand the work to ButtonStyler.
 */
package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ButtonStyler;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

public class ButtonLayout extends FrameLayoutBase {

    /**
     * Style codes accepted by applyButtonStyle; each value equals the number passed on to
     * ButtonStyler.applyStyle.
     */
    public static final int TYPE_GRAY_STROKE = 0;
    public static final int TYPE_RED_STROKE = 1;
    public static final int TYPE_RED_FILL = 2;

    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public TextView labelView;

    public ButtonLayout(Context context) {
        super(context);
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // The views must be inflated before the findView lookups below, or the lookups would come
        // back empty and the casts would fail.
        inflate(getContext(), R.layout.widgets_button_layout, this);
        firstButton = (Button) findView(R.id.btn1);
        secondButton = (Button) findView(R.id.btn2);
        thirdButton = (Button) findView(R.id.btn3);
        labelView = (TextView) findView(R.id.tv_label);
    }

    public void setBtnGrayStroke(Button button) {
        applyButtonStyle(TYPE_GRAY_STROKE, button);
    }

    public void setBtnRedStroke(Button button) {
        applyButtonStyle(TYPE_RED_STROKE, button);
    }

    public void setBtnRedFill(Button button) {
        applyButtonStyle(TYPE_RED_FILL, button);
    }

    /**
     * Maps a style code to a ButtonStyler call, for example TYPE_RED_FILL (2) becomes
     * applyStyle(context, 2, dstButton); any other code falls through the switch and leaves the
     * button unchanged.
     */
    public void applyButtonStyle(int type, Button dstButton) {
        switch (type) {
            case TYPE_GRAY_STROKE:
                ButtonStyler.applyStyle(getContext(), 0, dstButton);
                break;

            case TYPE_RED_STROKE:
                ButtonStyler.applyStyle(getContext(), 1, dstButton);
                break;

            case TYPE_RED_FILL:
                ButtonStyler.applyStyle(getContext(), 2, dstButton);
                break;
        }
    }

    /**
     * A false flag uses GONE rather than INVISIBLE, so a hidden view also gives up its space in
     * the row.
     */
    public void setButtonVisibility(boolean first, boolean second, boolean third, boolean label) {
        firstButton.setVisibility(first ? VISIBLE : GONE);
        secondButton.setVisibility(second ? VISIBLE : GONE);
        thirdButton.setVisibility(third ? VISIBLE : GONE);
        labelView.setVisibility(label ? VISIBLE : GONE);

    }


}
