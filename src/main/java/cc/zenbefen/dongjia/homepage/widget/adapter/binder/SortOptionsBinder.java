/*
 * Only delegates listener and layout to the GroupBlockBinder constructor.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

public class SortOptionsBinder extends GroupBlockBinder {

    public SortOptionsBinder(GroupBlockClickListener listener, int layoutRes) {
        super(listener, layoutRes);
    }
}
