package cc.zenbefen.dongjia.ui.activity.order.bean;

import cc.zenbefen.dongjia.ordermanager.datamodel.TopicInfo;

/**
 * The group recommended on top of the older buyer order list (a TopicInfo); the group id is the
 * topic's id.
 */
public class OrderBadgeHelper extends TopicInfo {

    public long getGroupId() {
        return getTopicId();
    }
}
