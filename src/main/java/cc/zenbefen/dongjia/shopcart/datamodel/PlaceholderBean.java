package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * @Package: cc.zenbefen.dongjia.shopcart.datamodel
 */

public class PlaceholderBean {
}
