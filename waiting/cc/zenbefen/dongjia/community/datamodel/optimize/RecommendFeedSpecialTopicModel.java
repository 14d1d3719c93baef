package cc.zenbefen.dongjia.community.datamodel.optimize;

// SKELETON
public class RecommendFeedSpecialTopicModel {
}
