/*
 * Subclass of ProductLayoutWithButton whose overrides only call up or return the same layout
 * resource as its parent, so it builds the same view tree and behaves the same.
 */
package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenbefen.dongjia.R;

public class ProductLayoutWithButtonSmall extends ProductLayoutWithButton {

    public ProductLayoutWithButtonSmall(Context context) {
        super(context);
    }

    public ProductLayoutWithButtonSmall(Context context, AttributeSet attrs) {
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


}
