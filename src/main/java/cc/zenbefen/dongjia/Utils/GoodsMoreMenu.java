/*
 * Shows a one-item dialog over an activity and calls back when that item is tapped. Callers build
 * it with with(activity) and then call show; the menu holds nothing but the activity.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * 商品详情“更多”菜单，目前只有“举报”一项。
 */
public class GoodsMoreMenu {

    public interface OnReportListener {
        void onReport();
    }

    private final Activity activity;

    private GoodsMoreMenu(Activity activity) {
        this.activity = activity;
    }

    public static GoodsMoreMenu with(Activity activity) {
        return new GoodsMoreMenu(activity);
    }

    /**
     * The goods is not needed by the single item; the listener runs when it is picked.
     */
    public void show(Object goods, final OnReportListener listener) {
        // A finishing activity's window is going away, so a dialog shown on it could fail to
        // attach; in that case nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"举报"}, (dialog, which) -> {
                    // The dialog closes before the callback runs; with a null listener, tapping
                    // only closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onReport();
                    }
                })
                .show();
    }
}
