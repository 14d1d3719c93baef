/*
 * Block grid of four columns, used for groups of seven blocks.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

/**
 * 7 blocks, 4 to a row.
 */
public class Block7ViewBinder extends BlockViewBinder {

    public Block7ViewBinder(OnBlockClickListener listener, int layoutRes) {
        super(listener, layoutRes, 4);
    }
}
