/*
 * Builds confirmation dialogs for auction actions.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * 拍卖相关的确认弹窗
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * 取消代理出价的确认框，调用方设置确定按钮后 show
     */
    public static AlertDialog.Builder createCancelProxyBidDialog(Context context) {
        // Only the negative button is wired here, and it only dismisses; nothing in this method
        // cancels the proxy bid.
        return new AlertDialog.Builder(context)
                .setTitle("取消代理出价")
                .setMessage("确定取消代理出价吗？")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
    }
}
