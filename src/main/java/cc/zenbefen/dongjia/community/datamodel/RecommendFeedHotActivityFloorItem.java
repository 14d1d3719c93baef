/*
 * Holds one list of activity item models given at construction. The getter returns that same list
 * object, so changes made through either reference are shared.
 */
package cc.zenbefen.dongjia.community.datamodel;

import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedActivityItemModel;

import java.util.List;

public class RecommendFeedHotActivityFloorItem {
    private List<RecommendFeedActivityItemModel> topicActivityList ;

    public RecommendFeedHotActivityFloorItem(List<RecommendFeedActivityItemModel> topicActivityList) {
        this.topicActivityList = topicActivityList;
    }

    public List<RecommendFeedActivityItemModel>  getTopicActivityList() {
        return topicActivityList;
    }
}
