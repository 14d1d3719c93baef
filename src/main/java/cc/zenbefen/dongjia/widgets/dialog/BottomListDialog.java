package cc.zenbefen.dongjia.widgets.dialog;

import android.content.Context;

import java.util.List;

import cc.zenbefen.dongjia.widgets.bottommenu.BottomMenuDialog;

/**
 * A bottom sheet listing text choices (BottomMenuDialog under the older screens' names).
 */
public class BottomListDialog extends BottomMenuDialog {

    public BottomListDialog(Context context, int theme, List<String> items) {
        super(context, theme, items);
    }

    public BottomListDialog setOnItemClickListener(ItemClickListener listener) {
        setItemClickListener(listener);
        return this;
    }
}
