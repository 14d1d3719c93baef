package cc.zenbefen.dongjia.model.main;

/**
 * A share entry of the older home feed.
 */
public class Share {
}
