/*
 * Holds a single Configuration bean in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.data.network.bean.Configuration;

/**
 * Explanation ：打赏
 */

public class SettingsConfigurationResponse extends BaseResponse {
    public Configuration res;
}
