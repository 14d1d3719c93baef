package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * 失效作品 (older name of CartItem)
 */
public class InvalidWorkModel extends CartItem {

    public InvalidWorkModel(InvalidItem invalidItem) {
        super(invalidItem);
    }
}
