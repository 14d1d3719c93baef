package cc.zenbefen.dongjia.community.datamodel;

/**
 * 关注muiltpart数据
 */
public class FollowedFeedTaskFloorItem {
}
