package cc.zenbefen.dongjia.goods.datamodel;

/**
 * The service guarantee row of the goods detail; it carries no data.
 */
public class PlaceholderBean {

}
