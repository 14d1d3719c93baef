/*
 * Builds a bottom-sheet menu from a string array. Each item becomes a centered row at least 50dp
 * tall, followed by a cancel row. Item taps are reported by position to the listener, and its
 * return value decides whether the sheet closes. With no listener set, any item tap closes the
 * sheet.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

/**
 * The live room's "more" menu: a bottom sheet with one row per item and a cancel row.
 */
public class LiveMenuDialog extends BottomSheetDialog {

    public interface OnItemClickListener {
        /**
         * True closes the menu.
         */
        boolean onItemClick(int position);
    }

    private final LinearLayout content;
    private OnItemClickListener listener;

    public LiveMenuDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
    }

    /**
     * Rebuilds every row on each call, so the list can be swapped while the dialog exists;
     * positions are array indices, and the cancel row never reaches the listener.
     */
    public void setItems(String[] items) {
        content.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each lambda keeps its own index.
            final int position = i;
            content.addView(createRow(items[i], v -> onRowClick(position)));
        }
        content.addView(createRow("取消", v -> dismiss()));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void onRowClick(int position) {
        // Short-circuit: with a null listener the sheet dismisses without calling anything.
        if (listener == null || listener.onItemClick(position)) {
            dismiss();
        }
    }

    private TextView createRow(String text, View.OnClickListener onClick) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight(DensityUtils.dp2px(50));
        row.setOnClickListener(onClick);
        return row;
    }
}
