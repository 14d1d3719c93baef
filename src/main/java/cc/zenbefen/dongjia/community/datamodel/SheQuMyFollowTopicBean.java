/*
 * Gson-mapped holder for a group of followed topics plus an integer topicSelection read from the
 * same JSON object; it implements Serializable.
 */
package cc.zenbefen.dongjia.community.datamodel;

import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 话题组
 */

public class SheQuMyFollowTopicBean implements Serializable {
    @SerializedName("followTopics")
    private List<SheQuTopicItemBean> followTopics;

    public int getTopicSelection() {
        return topicSelection;
    }

    public void setTopicSelection(int topicSelection) {
        this.topicSelection = topicSelection;
    }

    @SerializedName("topicSelection")
    private int topicSelection;


    public List<SheQuTopicItemBean> getFollowTopics() {
        // The raw field stays null when the followTopics key is absent, so callers read it through
        // CollectionUtils.emptyIfNull instead of getting the field directly.
        return CollectionUtils.emptyIfNull(followTopics);
    }

    public void setFollowTopics(List<SheQuTopicItemBean> followTopics) {
        this.followTopics = followTopics;
    }
}
