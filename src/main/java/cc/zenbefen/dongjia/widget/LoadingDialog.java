/*
 * Builds a loading dialog from the dialog_loading layout, showing a message the caller passes in.
 * create is a second name for the same builder, and show also displays the dialog. Each call
 * inflates a new view and returns a new Dialog, which the caller must dismiss.
 */
package cc.zenbefen.dongjia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

public class LoadingDialog {
    public static Dialog createLoadingDialog(Context context, String content) {

        // 首先得到整个View
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading,
                null);

        TextView contentView = v
                .findViewById(R.id.textview_content);
        contentView.setText(content);

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        // Wrap-content sizing makes the dialog only as large as the inflated layout and its
        // message.
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局

        return loadingDialog;

    }

    /**
     * The older screens' name for createLoadingDialog.
     */
    public static Dialog create(Context context, String content) {
        return createLoadingDialog(context, content);
    }

    /**
     * Builds the dialog and shows it at once; the caller dismisses it.
     */
    public static Dialog show(Context context, String content) {
        Dialog dialog = createLoadingDialog(context, content);
        // Shown before returning, so the caller gets a dialog that is already visible.
        dialog.show();
        return dialog;
    }
}
