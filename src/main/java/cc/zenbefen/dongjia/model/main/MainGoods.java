package cc.zenbefen.dongjia.model.main;

/**
 * A goods entry of the older home feed.
 */
public class MainGoods {
}
