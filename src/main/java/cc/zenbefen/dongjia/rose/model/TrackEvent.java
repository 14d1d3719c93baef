/*
 * TrackEvent is an immutable value set once in the constructor. Gson writes its fields under the
 * short keys, and each event goes into EventBatch.events.
 */
package cc.zenbefen.dongjia.rose.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One tracked event. pid, referer_id, eid and additional use the same keys that
 * EventTracker.trackEvent reads from its json.
 */
public class TrackEvent {

    @SerializedName("pid")
    public final String pageId;
    @SerializedName("referer_id")
    public final String refererId;
    @SerializedName("eid")
    public final String eventId;
    /**
     * The map is stored as the caller passed it, so changing it after construction changes what is
     * uploaded.
     */
    @SerializedName("additional")
    public final Map<String, Object> additional;
    /**
     * uid is a primitive long, so it is always written, never left out as null.
     */
    @SerializedName("uid")
    public final long userId;
    @SerializedName("network")
    public final String network;
    @SerializedName("time")
    public final long time;

    public TrackEvent(String pageId, String refererId, String eventId, Map<String, Object> additional,
                      long userId, String network, long time) {
        this.pageId = pageId;
        this.refererId = refererId;
        this.eventId = eventId;
        this.additional = additional;
        this.userId = userId;
        this.network = network;
        this.time = time;
    }
}
