/*
 * Rows are added to one vertical layout, which build then wraps in a new dialog. The dialog field
 * is set only by build, and each row's click closes it. Rows added after build still show, because
 * the dialog holds this same layout.
 */
package cc.zenbefen.dongjia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small menu of text rows (e.g. "copy") opened by a long press. A tap on a row closes the menu
 * and hands the row to its listener.
 */
public class ActionMenuDialog {

    private final Context context;
    private final LinearLayout menuLayout;
    private Dialog dialog;

    public ActionMenuDialog(Context context) {
        this.context = context;
        this.menuLayout = new LinearLayout(context);
        this.menuLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public ActionMenuDialog addItem(int textRes, final View.OnClickListener listener) {
        TextView itemView = new TextView(context);
        itemView.setText(textRes);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 16 dp turned into pixels and cut to an int, so at density 1.5 it is 24 px
        // on every side of the row.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setOnClickListener(v -> {
            // The menu is closed before the listener runs, so anything the listener opens appears
            // once the menu is gone. dialog is null only before build, and then the listener still
            // runs.
            if (dialog != null) {
                dialog.dismiss();
            }
            listener.onClick(v);
        });
        menuLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public Dialog build() {
        dialog = new Dialog(context);
        dialog.setContentView(menuLayout);
        // A tap outside the rows closes the menu without calling any listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
