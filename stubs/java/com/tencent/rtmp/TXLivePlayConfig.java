// Stand-in for LiteAV's com.tencent.rtmp.TXLivePlayConfig: holds the live player settings.
package com.tencent.rtmp;

/**
 * The stub player only stores this config and applies none of these settings, unlike LiteAV's
 * player.
 */
public class TXLivePlayConfig {
    boolean autoAdjustCacheTime;
    float minAutoAdjustCacheTime;
    float maxAutoAdjustCacheTime;
    int connectRetryCount;
    int connectRetryInterval;
    boolean enableAEC;

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
        this.autoAdjustCacheTime = autoAdjustCacheTime;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        this.minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        this.maxAutoAdjustCacheTime = seconds;
    }

    public void setConnectRetryCount(int count) {
        this.connectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        this.connectRetryInterval = seconds;
    }

    public void setEnableAEC(boolean enableAEC) {
        this.enableAEC = enableAEC;
    }
}
