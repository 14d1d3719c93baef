/*
 * Block grid whose constructor gives the base class a column count of 5.
 */
package cc.zenbefen.dongjia.common.adapter.provider;

/**
 * 5 块一组的宫格。
 */
public class BlockProvider5 extends BlockProvider {

    public BlockProvider5(ClickCallbacks.BlockClickCallback callback, int layoutRes) {
        super(callback, layoutRes, 5);
    }
}
