/*
 * Default track listener: when Tracker.debug is set, it turns each event map into JSON with Gson
 * and writes it to the debug log under the tag Trace.
 */
package cc.zenbefen.dongjia.base.track;

import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;

enum LogTracker implements Tracker.TrackListener {
    INSTANCE;

    private Gson gson = new Gson();

    @Override
    public void onTrack(Map<String, Object> data) {
        if (Tracker.debug) {
            LogTracker.INSTANCE.log(gson.toJson(data));
        }
    }

    public void log(String msg) {
        if (Tracker.debug) {
            Log.d("Trace", "trace#" + msg);
        }
    }
}
