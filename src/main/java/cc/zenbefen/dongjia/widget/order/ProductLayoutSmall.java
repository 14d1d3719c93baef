/*
 * Product row that differs from ProductLayout only in the layout resource it inflates, the smaller
 * variant.
 */
package cc.zenbefen.dongjia.widget.order;

import android.content.Context;
import android.util.AttributeSet;

import cc.zenbefen.dongjia.R;

public class ProductLayoutSmall extends ProductLayout {


    public ProductLayoutSmall(Context context) {
        super(context);
    }

    public ProductLayoutSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_product_layout_small;
    }
}
