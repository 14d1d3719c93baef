/*
 * Mutable holder for the endpoint, channel, app version, device id and user id given to the
 * tracker. TrackerState.init stores this instance itself in TrackerState.config, so later setter
 * calls change what is held there.
 */
package cc.zenbefen.dongjia.rose;

public class SdkConfig {

    private String endpoint;
    private String channel;
    private String appVersion;
    private String deviceId;
    /**
     * Kept as a String, separate from the long user id that TrackerState.setUserId stores and
     * events carry.
     */
    private String userId;

    public SdkConfig(String endpoint, String channel, String appVersion, String deviceId, String userId) {
        this.endpoint = endpoint;
        this.channel = channel;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
