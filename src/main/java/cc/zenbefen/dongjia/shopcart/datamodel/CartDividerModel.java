package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * 购物车空列表占位行 (older name of EmptyItem)
 */
public class CartDividerModel extends EmptyItem {
}
