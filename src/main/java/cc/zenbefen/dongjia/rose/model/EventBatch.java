/*
 * create builds a batch by copying static values from TrackerState and its SdkConfig. The caller
 * then appends TrackEvents to events, and Gson writes the batch under the snake_case keys as the
 * body of EventApi.upload.
 */
package cc.zenbefen.dongjia.rose.model;

import cc.zenbefen.dongjia.rose.SdkConfig;
import cc.zenbefen.dongjia.rose.TrackerState;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Events sent in one upload, with the app and device values TrackerState read at init.
 */
public class EventBatch {

    @SerializedName("app_key")
    public String appKey;
    @SerializedName("channel")
    public String channel;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("app_version_code")
    public String appVersionCode;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("device_identifier")
    public String deviceIdentifier;
    @SerializedName("os_model")
    public String osModel;
    @SerializedName("screen_size")
    public String screenSize;
    @SerializedName("time_zone")
    public String timeZone;
    @SerializedName("locale")
    public String locale;
    @SerializedName("platform")
    public String platform;
    /**
     * The list is final and created with the batch, so events are added to it and never replaced,
     * and it is an empty array rather than null when nothing has been added.
     */
    @SerializedName("events")
    public final List<TrackEvent> events = new ArrayList<>();

    /**
     * Copies the current TrackerState values; events starts empty.
     */
    public static EventBatch create() {
        EventBatch batch = new EventBatch();
        // TrackerState.config has to be set before create runs, because the next line calls a
        // method on it and a null config throws NullPointerException.
        SdkConfig config = TrackerState.config;
        // Channel, app version and device id come from SdkConfig, and the other values from
        // TrackerState's static fields. Each is copied when create runs, so a later change in
        // TrackerState does not reach a batch already built.
        batch.channel = config.getChannel();
        batch.appVersion = config.getAppVersion();
        batch.deviceId = config.getDeviceId();
        batch.appKey = TrackerState.appKey;
        batch.appVersionCode = TrackerState.appVersionCode;
        batch.deviceIdentifier = TrackerState.deviceIdentifier;
        batch.osModel = TrackerState.osModel;
        batch.screenSize = TrackerState.screenSize;
        batch.timeZone = TrackerState.timeZone;
        batch.locale = TrackerState.locale;
        batch.platform = TrackerState.platform;
        return batch;
    }
}
