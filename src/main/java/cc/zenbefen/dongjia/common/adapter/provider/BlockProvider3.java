/*
 * Block grid whose constructor gives the base class a column count of 3.
 */
package cc.zenbefen.dongjia.common.adapter.provider;

/**
 * 3 块一组的宫格。
 */
public class BlockProvider3 extends BlockProvider {

    public BlockProvider3(ClickCallbacks.BlockClickCallback callback, int layoutRes) {
        super(callback, layoutRes, 3);
    }
}
