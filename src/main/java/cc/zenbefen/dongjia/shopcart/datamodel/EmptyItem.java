/*
 * Marker row inserted by CartItemsTransformer when the cart has no seller or add-on rows.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

public class EmptyItem {
}
