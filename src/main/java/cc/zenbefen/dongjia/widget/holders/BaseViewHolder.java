package cc.zenbefen.dongjia.widget.holders;

import android.view.View;

/**
 * Holder of a part of a screen: keeps the view it drives; subclasses bind its children.
 */
public class BaseViewHolder {

    protected final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
