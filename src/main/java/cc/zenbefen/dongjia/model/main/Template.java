package cc.zenbefen.dongjia.model.main;

/**
 * A goods template entry of the older home feed.
 */
public class Template {
}
