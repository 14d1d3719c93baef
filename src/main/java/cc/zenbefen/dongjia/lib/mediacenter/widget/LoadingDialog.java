/*
 * Shows a centred loading dialog with a fixed layout and a dialog theme; callers show and dismiss
 * it themselves.
 */
package cc.zenbefen.dongjia.lib.mediacenter.widget;

import android.app.Dialog;
import android.content.Context;

import cc.zenbefen.dongjia.lib.mediacenter.R;

/**
 * @description 加载中对话框
 **/
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.Base_Dialog_Center);
        setContentView(R.layout.media_center_dialog_loading);
    }
}
