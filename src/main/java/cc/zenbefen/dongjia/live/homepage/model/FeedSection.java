package cc.zenbefen.dongjia.live.homepage.model;

/**
 * The gap row that separates two sections of the live home lists.
 */
public class FeedSection {
}
