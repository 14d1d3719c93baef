package cc.zenbefen.dongjia.community.datamodel.optimize;

/**
 * The special-topic block of RecommendPostFeedModel ("specialTopic"). Its cards are shown by
 * SpecialTopicBinder; no field of it is read yet.
 */
public class RecommendFeedSpecialTopicModel {
}
