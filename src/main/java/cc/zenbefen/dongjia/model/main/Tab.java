package cc.zenbefen.dongjia.model.main;

/**
 * A tab of the older home page top.
 */
public class Tab {
}
