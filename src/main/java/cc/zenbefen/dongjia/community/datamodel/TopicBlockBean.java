/*
 * Holds a list of recommended topics passed to the constructor, which keeps the caller's list
 * reference as given.
 */
package cc.zenbefen.dongjia.community.datamodel;

import java.util.List;

public class TopicBlockBean {
    public TopicBlockBean(List<RecommendTopic> topics) {
        this.topics = topics;
    }

    private List<RecommendTopic> topics;

    public List<RecommendTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<RecommendTopic> topics) {
        this.topics = topics;
    }
}
