/*
 * Block grid of three columns, used for groups of three blocks.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

/**
 * 3 blocks, 3 to a row.
 */
public class Block3ViewBinder extends BlockViewBinder {

    public Block3ViewBinder(OnBlockClickListener listener, int layoutRes) {
        super(listener, layoutRes, 3);
    }
}
