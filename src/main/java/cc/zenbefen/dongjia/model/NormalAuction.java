package cc.zenbefen.dongjia.model;

/**
 * An auction entry of the older home feed.
 */
public class NormalAuction {
}
