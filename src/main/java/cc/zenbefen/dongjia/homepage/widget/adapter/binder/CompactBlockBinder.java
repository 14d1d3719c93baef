/*
 * A GroupBlockBinder that adds nothing; it only passes the listener and layout through.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

public class CompactBlockBinder extends GroupBlockBinder {

    public CompactBlockBinder(GroupBlockBinder.GroupBlockClickListener listener, int layoutId) {
        super(listener, layoutId);
    }
}
