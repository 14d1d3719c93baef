package cc.zenbefen.dongjia.djspm.tracker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the page path of the app for position marks (spm): the pages shown, most recent last, each
 * under the id of its hashCode, with the list position last recorded on it. A page leaves the path
 * when it is destroyed or removed.
 */
public class PageSpmTracker {

    private static final PageSpmTracker INSTANCE = new PageSpmTracker();

    private final List<String> path = new ArrayList<>();
    private final Map<String, String> positions = new HashMap<>();

    public static PageSpmTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Puts an activity that records positions itself on the path without waiting for its resume.
     */
    public synchronized void attach(Activity activity) {
        enter(idOf(activity));
    }

    public synchronized void onPageResume(Activity activity) {
        enter(idOf(activity));
    }

    /**
     * A paused page keeps its place and its position until it is destroyed.
     */
    public synchronized void onPagePause(Activity activity) {
    }

    public synchronized void onPageVisible(Fragment fragment) {
        enter(idOf(fragment));
    }

    public synchronized void onPageInvisible(Fragment fragment) {
    }

    public synchronized void onPageDestroy(String pageId) {
        removePage(pageId);
    }

    public synchronized void removePage(String pageId) {
        path.remove(pageId);
        positions.remove(pageId);
    }

    /**
     * Records the position (1-based, as a string) last clicked on the page.
     */
    public synchronized void recordPosition(String pageId, String position) {
        positions.put(pageId, position);
    }

    private void enter(String id) {
        path.remove(id);
        path.add(id);
    }

    private static String idOf(Object page) {
        return String.valueOf(page.hashCode());
    }
}
