/*
 * A plain Dialog built non-cancelable, so the user cannot cancel it and code must dismiss it.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 暗拍出价时的加载中弹窗，出价结果回来时关闭
 */
public class PriceInputDialog extends Dialog {

    public PriceInputDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
