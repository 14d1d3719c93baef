/*
 * Lists the cost items of a quote as one text row each, a name followed by the price formatted by
 * PriceFormatter.
 */
package cc.zenbefen.dongjia.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.custom.datamodel.CostItem;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;

import java.util.List;

/**
 * 报价的费用明细：每项一行，名称和金额。
 */
public class CustomCostDetailsLayout extends LinearLayout {

    public CustomCostDetailsLayout(Context context) {
        this(context, null);
    }

    public CustomCostDetailsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<CostItem> costs) {
        // Clears the old rows first so calling setData again replaces the list rather than
        // appending to it; costs must not be null.
        removeAllViews();
        for (CostItem cost : costs) {
            TextView row = new TextView(getContext());
            // Two spaces separate the name from the yuan sign and the formatted price.
            row.setText(String.format("%s  ¥%s", cost.getName(), PriceFormatter.format(cost.getPrice())));
            addView(row);
        }
    }
}
