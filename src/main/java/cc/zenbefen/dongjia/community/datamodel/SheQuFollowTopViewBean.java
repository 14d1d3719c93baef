package cc.zenbefen.dongjia.community.datamodel;

/**
 * 置顶话题
 */

public class SheQuFollowTopViewBean {
}
