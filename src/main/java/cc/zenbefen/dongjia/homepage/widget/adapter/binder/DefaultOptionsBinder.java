/*
 * Passes its listener and layout straight to GroupBlockBinder, adding nothing.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

public class DefaultOptionsBinder extends GroupBlockBinder {

    public DefaultOptionsBinder(GroupBlockClickListener listener, int layoutRes) {
        super(listener, layoutRes);
    }
}
