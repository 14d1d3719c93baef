/*
 * An empty class with no fields or methods.
 */
package cc.zenbefen.dongjia.community.datamodel;

public class CommunityFollowedLabelModel {
}
