/*
 * This class adds no behaviour: rows and build come from ActionMenuDialog.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;

/**
 * 长按弹出的文字菜单（如“复制”）的旧名字，同 ActionMenuDialog。
 */
public class MenuDialog extends ActionMenuDialog {

    public MenuDialog(Context context) {
        super(context);
    }
}
