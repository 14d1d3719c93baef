/*
 * Shows a loading dialog using a module theme and layout; after onCreate it cannot be cancelled by
 * back press or outside touch, so code must dismiss it.
 */
package cc.zenbefen.dongjia.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cc.zenbefen.dongjia.user.R;

public class LoadingDialog extends Dialog {

    /**
     * 初始化
     * @param context 上下文
     */
    public LoadingDialog(Context context) {
        super(context, R.style.user_loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
