/*
 * Prepares a centred, dimmed confirmation dialog for ending an agent bid. The caller adds the
 * confirm button, and the cancel button just closes the dialog.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.scene.R;

public class TerminateAgentDialog {
    public static AlertDialog.Builder buildTerminateDialog(Context context) {
        return new AlertDialog.Builder(context, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("温馨提示")
                .setMessage("确定要终止代理吗？请注意已出价成功的代理价还是有效的。")
                .setNegativeButton("取消", null);
    }
}
