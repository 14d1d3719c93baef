/*
 * Holds a list of model2 SplashInfo objects in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model2.SplashInfo;

import java.util.List;

/**
 * Explanation ：启动图
 */

public class SplashInfoResponse extends BaseResponse {
    public List<SplashInfo> res;
}
