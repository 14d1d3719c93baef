/*
 * Holds a single model UserStatistics object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.UserStatistics;

/**
 * Explanation ：User 数据统计
 */

public class UserStatisticsResponse extends BaseResponse {
    public UserStatistics res;

}
