/*
 * Event tracking builder: each instance gathers a page name and a property map, and send turns
 * them into one TrackEvent stamped with the page, referer, user and network type from
 * TrackerState, then uploads it as a one-event batch. trackEvent bypasses the builder state and
 * builds the event from a JSON string. The static methods forward to TrackerState, which init must
 * fill first because send reads its appContext. Nothing is built or uploaded unless
 * TrackerState.debug is true.
 */
package cc.zenbefen.dongjia.rose;

import android.content.Context;
import android.text.TextUtils;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.rose.model.EventBatch;
import cc.zenbefen.dongjia.rose.model.TrackEvent;
import cc.zenbefen.dongjia.rose.upload.EventUploader;
import cc.zenbefen.dongjia.rose.util.ContextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点主类，一次埋点使用一个 Builder，builder 一次使用，不要缓存
 */
public class EventTracker {

    private String pageName;
    /**
     * Collected properties; a later put with the same name overwrites the earlier value.
     */
    private Map<String, Object> properties = new HashMap<>();

    private EventTracker() {
    }

    public static EventTracker create() {
        return new EventTracker();
    }

    /**
     * The fourth argument, named start here, is stored as TrackerState.debug, the flag that send
     * and dispatch check.
     */
    public static void init(Context appContext, String appKey, SdkConfig config, boolean start) {
        TrackerState.init(appContext, appKey, config, start);
    }

    public static void setUserId(long userId) {
        TrackerState.setUserId(userId);
    }

    public static String getPageId() {
        return TrackerState.pageId;
    }

    public static void setPageId(String pageId) {
        TrackerState.setPageId(pageId);
    }

    public EventTracker setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public static String getRefererId() {
        return TrackerState.refererId;
    }

    public EventTracker addProperties(Map<String, Object> properties) {
        if (properties != null) {
            this.properties.putAll(properties);
        }
        return this;
    }
    // fixed events

    // 点击事件
    public EventTracker trackClick(String name) {
        setPageName("click");
        addProperty("position", name);
        return this;
    }

    // 触发事件
    public EventTracker trackTrigger(String event) {
        setPageName("trigger");
        addProperty("event", event);
        return this;
    }

    // 浏览事件
    public EventTracker trackView() {
        setPageName("view");
        return this;
    }

    // 分享事件
    public EventTracker trackShare(int shareType, int channel, String titleDesc) {
        setPageName("share");
        addProperty("shareType", shareType);
        if (!TextUtils.isEmpty(titleDesc)) {
            addProperty("shareId", titleDesc);
        }
        // rsc records the time of the share in epoch milliseconds; shareId is left out when
        // titleDesc is null or empty.
        addProperty("rsc", System.currentTimeMillis());
        addProperty("mediaType", channel);
        return this;
    }

    // opt tools

    public EventTracker addPropertiesJson(String json) {
        if (json != null) {
            try {
                // Gson parses into an untyped Map, so JSON numbers arrive as Double; malformed
                // JSON, or a literal null that leaves map null, falls into the catch and adds
                // nothing.
                Map<String, Object> map = new Gson().fromJson(json, Map.class);
                for (Object key : map.keySet()) {
                    addProperty(key.toString(), map.get(key.toString()));
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return this;
    }

    public EventTracker addProperty(String name, Object value) {
        // Null names and null values are dropped, so a null never overwrites an existing entry.
        if (name != null && value != null) {
            properties.put(name, value);
        }
        return this;
    }

    // send

    public void send() {
        if (!TrackerState.debug) {
            return;
        }
        // Without a page name, set directly or by one of the track methods, nothing is sent.
        if (pageName != null) {
            final TrackEvent event = new TrackEvent(
                    TrackerState.pageId,
                    TrackerState.refererId,
                    pageName,
                    properties,
                    TrackerState.userId,
                    ContextUtils.getNetworkType(TrackerState.appContext),
                    System.currentTimeMillis());
            dispatch(event);
        }
    }

    /**
     * 如果不想再同个类型下面做多次埋点设置，通过这个接口可以直接传埋点上报的 json，eg: {"pid":"","eid":"","additional":{...}}
     */
    public void trackEvent(String json) {
        if (json != null) {
            try {
                Map<String, Object> map = new Gson().fromJson(json, Map.class);

                // A missing pid or referer_id falls back to the current TrackerState values, but a
                // missing eid drops the event; a non-string value throws ClassCastException, which
                // the catch swallows.
                String pid = (String) map.get("pid");
                if (pid == null) {
                    pid = TrackerState.pageId;
                }

                String referId = (String) map.get("referer_id");
                if (referId == null) {
                    referId = TrackerState.refererId;
                }

                String eventId = (String) map.get("eid");
                if (eventId == null) {
                    return;
                }

                // Keys are copied into a fresh map; the builder's own properties are not included.
                Map<String, Object> params = (Map<String, Object>) map.get("additional");
                Map<String, Object> additional = new HashMap<>();
                if (params != null) {
                    for (Object key : params.keySet()) {
                        additional.put(key.toString(), params.get(key.toString()));
                    }
                }

                final TrackEvent event = new TrackEvent(
                        pid,
                        referId,
                        eventId,
                        additional,
                        TrackerState.userId,
                        ContextUtils.getNetworkType(TrackerState.appContext),
                        System.currentTimeMillis());

                dispatch(event);
            } catch (Exception e) {

            }
        }
    }

    private void dispatch(TrackEvent event) {
        if (!TrackerState.debug) {
            return;
        }
        // Each call uploads a batch holding only this event, and the result passed to onDispatched
        // is discarded.
        EventBatch batch = EventBatch.create();
        batch.events.add(event);
        EventUploader uploader = EventUploader.create(null);
        uploader.upload(batch, EventTracker::onDispatched);
    }

    private static void onDispatched(Result2 result) {
    }
}
