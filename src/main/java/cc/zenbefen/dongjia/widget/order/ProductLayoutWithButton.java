/*
 * Product row with an optional right-hand button. resetViews hides the button along with the
 * parent's reset, and setButton shows it with a label and click listener or hides it.
 */
package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;

public class ProductLayoutWithButton extends ProductLayout {


    public ProductLayoutWithButton(Context context) {
        super(context);
    }

    public ProductLayoutWithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_product_layout_with_button;
    }

    @Override
    public void resetViews() {
        super.resetViews();
        // An empty label hides the button, so a reset row never shows an old button.
        setButton("", null);
    }

    /**
     * Empty text only hides the button; the earlier listener stays attached but cannot be clicked
     * while the button is GONE.
     */
    public void setButton(String text, View.OnClickListener listener) {
        if (StringUtils.isEmpty(text)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(text);
            rightButton.setOnClickListener(listener);
        }
    }


}
