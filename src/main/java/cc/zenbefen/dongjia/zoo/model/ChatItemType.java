/*
 * Kinds of chat list entries: comments, offers, admin, system, log and spacer rows.
 */
package cc.zenbefen.dongjia.zoo.model;

public enum ChatItemType {
    ITEM_COMMENTS_SELF,
    ITEM_COMMENTS_OTHERS,
    ITEM_OFFER_SELF,
    ITEM_OFFER_OTHERS,
    ITEM_COMMENTS_ADMIN,
    ITEM_SYSTEM,
    ITEM_LOG,
    ITEM_SPACE
}
