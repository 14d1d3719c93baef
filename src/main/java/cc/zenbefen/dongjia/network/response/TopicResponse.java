/*
 * Holds a single model Topics object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.Topics;

/**
 * Explanation ：话题返回一个topic
 */

public class TopicResponse extends BaseResponse {
    public Topics res;
}
