package cc.zenbefen.dongjia.model.main;

/**
 * A live auction entry of the older home feed.
 */
public class LiveAuction {
}
