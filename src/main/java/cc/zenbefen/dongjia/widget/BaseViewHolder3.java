package cc.zenbefen.dongjia.widget;

import android.view.View;

/**
 * Row holder of a ListView adapter: keeps the row's view and stores itself as the row's tag, so a
 * recycled row gives its holder back through getTag(); subclasses look their children up with
 * findView.
 */
public class BaseViewHolder3 {

    protected final View itemView;

    public BaseViewHolder3(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
