/*
 * Static entry point for tracking. Public methods choose an event id and pass a view or node to
 * TrackUtils.buildRecord. dispatch then hands a map of page id, event id, referrer, params and
 * time to the one current listener, which is LogTracker unless setListener replaces it. Page views
 * also update shared static state (current page hash, current page id and previous page id), and
 * later events use the previous id as their referrer.
 */
package cc.zenbefen.dongjia.base.track;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;
import java.util.Map;

import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.base.track.node.Trackable;

public class Tracker {
    private static TrackListener listener = LogTracker.INSTANCE;

    /**
     * Together with the two fields below, it is written only in trackPageEvent.
     */
    private static String currentPageId;

    private static String previousPageId;

    private static String currentPageHash;

    /**
     * Enables LogTracker output and the buildRecord checks that throw on duplicate keys or on a
     * chain with no page node.
     */
    public static boolean debug = false;

    public static void setListener(TrackListener listener) {
        Tracker.listener = listener;
    }

    public static void trackPageView(TrackNode trackNode) {
        Tracker.trackPageEvent(TrackEvent.eventView, trackNode);
    }

    public static void trackClick(View view) {
        Tracker.trackViewEvent(TrackEvent.eventClick, view);
    }

    public static void trackNodeClick(ITrackNode trackNode) {
        Tracker.trackNodeEvent(TrackEvent.eventClick, trackNode);
    }

    public static void trackShare(View view) {
        Tracker.trackViewEvent(TrackEvent.eventShare, view);
    }

    public static void trackDisplay(View view) {
        Tracker.trackViewEvent("display", view);
    }

    public static void trackNodeShare(ITrackNode trackNode) {
        Tracker.trackNodeEvent(TrackEvent.eventShare, trackNode);
    }

    /**
     * Dispatches the stored ids directly, without building a record, so params are empty; before
     * any page view, both ids are null.
     */
    public static void trackSwitchBack() {
        Tracker.dispatch(currentPageId, "switchBack", previousPageId, new HashMap<>(0));
    }

    public static void trackExit() {
        Tracker.dispatch(currentPageId, "exit", previousPageId, new HashMap<>(0));
    }

    public static void trackNodeEvent(String eventId, ITrackNode trackNode) {
            trackWithObject(eventId, trackNode);
    }

    public static void trackViewEvent(String eventId, View view) {
        trackWithObject(eventId, view);
    }

    private static void dispatch(String pid, String eventId, String refer, Map<String, Object> params) {
        Map<String, Object> data = new HashMap<>(10);
        data.put("pid", pid);
        data.put("eid", eventId);
        data.put("refer", refer);
        data.put("additional", params);
        // Epoch milliseconds taken at dispatch time.
        data.put("time", System.currentTimeMillis());
        listener.onTrack(data);
    }

    protected static void trackWithObject(String eventId, Object tracked) {
        TrackRecord record = TrackUtils.buildRecord(eventId, tracked);

        // The referrer is the page before the current one, not the page this event belongs to.
        Tracker.dispatch(record.pageId, record.eventId, previousPageId, record.params);
    }

    public static void trackPageEvent(String eventId, TrackNode trackNode) {
        // A repeated view of the same page is dropped. For example, an activity started again with
        // no other page viewed in between still has the same ViewModel hash.
        if (currentPageHash != null && currentPageHash.equals(trackNode.pageHash())) {
            return;
        }
        TrackRecord record = TrackUtils.buildRecord(eventId, trackNode);
        currentPageHash = record.pageHash;
        // previousPageId must take the old current id before currentPageId is overwritten.
        previousPageId = currentPageId;
        currentPageId = record.pageId;
        dispatch(record.pageId, record.eventId, previousPageId, record.params);
    }

    public static void bindTrack(View v, Trackable info) {
        TrackUtils.setTrackable(v, info);
    }

    /**
     * For a FragmentActivity, the hash lives in its ViewModel, so calls return the same value
     * while that ViewModel lives; any other activity gets a new random hash on each call.
     */
    public static String getPageHash(Activity activity) {
        if (activity instanceof FragmentActivity) {
            PageHashViewModel model = new ViewModelProvider(((FragmentActivity) activity)).get(PageHashViewModel.class);
            return model.getPageHash();
        } else {
            return randomPageHash();
        }
    }

    public static String getFragmentPageHash(Fragment fragment) {
        PageHashViewModel model = new ViewModelProvider(fragment).get(PageHashViewModel.class);
        return model.getPageHash();
    }

    /**
     * An eight-character string from RandomUtils.
     */
    public static String randomPageHash() {
        return RandomUtils.randomString(8);
    }

    public interface TrackListener {
        void onTrack(Map<String, Object> data);
    }

    /**
     * One step of the walk in buildRecord: the Trackable found at this step (possibly null) and
     * the next object to resolve, such as a view parent or a node.
     */
    protected static class TrackTarget {
        public Trackable node;
        public Object parent;
    }

    /**
     * Result of buildRecord: the dot-joined page id, the event id, the page hash and the merged
     * params.
     */
    static class TrackRecord {
        public final String pageId;
        public final String eventId;
        public final String pageHash;
        public final Map<String, Object> params;

        public TrackRecord(String pageId, String eventId, String pageHash, Map<String, Object> params) {
            this.pageId = pageId;
            this.eventId = eventId;
            this.pageHash = pageHash;
            this.params = params;
        }
    }
}
