package cc.zenbefen.dongjia.model.main;

/**
 * Two goods side by side in the older home feed.
 */
public class DoubleGoods {
}
