/*
 * Block grid whose constructor gives the base class a column count of 4.
 */
package cc.zenbefen.dongjia.common.adapter.provider;

/**
 * 7 块一组的宫格。
 */
public class BlockProvider7 extends BlockProvider {

    public BlockProvider7(ClickCallbacks.BlockClickCallback callback, int layoutRes) {
        super(callback, layoutRes, 4);
    }
}
