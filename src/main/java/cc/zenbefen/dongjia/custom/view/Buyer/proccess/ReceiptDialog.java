/*
 * Lays out a scrolling list of text lines: the title, one line per submitted attribute, one line
 * per cost item with a total, and a close line. Each line goes through addLine, which applies the
 * same vertical padding.
 */
package cc.zenbefen.dongjia.custom.view.Buyer.proccess;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.zenbefen.dongjia.custom.datamodel.CostItem;
import cc.zenbefen.dongjia.custom.datamodel.ReceiptInfo;
import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

/**
 * 定制单：买家提交的定制属性和匠人的报价明细。
 */
class ReceiptDialog extends Dialog {

    ReceiptDialog(Context context, ReceiptInfo receipt) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        addLine(root, receipt.getTitle());
        // A null attribute list skips that section; the cost section has the same check.
        if (receipt.getAttributes() != null) {
            for (SubmitCustomParam.Attributes attr : receipt.getAttributes()) {
                addLine(root, String.format("%s：%s%s", attr.getName(), attr.getValue(), attr.getUnit()));
            }
        }
        if (receipt.getCosts() != null) {
            // Summed as a long from the same raw prices that are printed, so the total matches the
            // lines; prices 1200 and 300 give a total of 1500 before PriceFormatter.
            long total = 0;
            for (CostItem cost : receipt.getCosts()) {
                addLine(root, String.format("%s：¥%s", cost.getName(), PriceFormatter.format(cost.getPrice())));
                total += cost.getPrice();
            }
            // Shown whenever the cost list is non-null, so an empty list still prints a total of
            // 0.
            addLine(root, String.format("合计费用：¥%s", PriceFormatter.format(total)));
        }
        // The close control is the last plain line, wired to dismiss.
        TextView closeView = addLine(root, "关闭");
        closeView.setOnClickListener(v -> dismiss());
        // Wrapped in a ScrollView so long attribute and cost lists can still be scrolled to the
        // close line.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(root);
        setContentView(scrollView);
    }

    private TextView addLine(LinearLayout root, String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setPadding(0, DensityUtils.dp2px(6), 0, DensityUtils.dp2px(6));
        root.addView(line);
        return line;
    }
}
