/*
 * Block grid of three columns, used for groups of five blocks.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

/**
 * 5 blocks, 3 to a row.
 */
public class Block5ViewBinder extends BlockViewBinder {

    public Block5ViewBinder(OnBlockClickListener listener, int layoutRes) {
        super(listener, layoutRes, 3);
    }
}
