package cc.zenbefen.dongjia.djspm.tracker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the page path of the app for position marks (spm): the pages shown, in order, each under
 * the id of its hashCode, with the last list position recorded on it. A page leaves the path when
 * it is destroyed or removed.
 */
public class PageSpmTracker {

    private static final PageSpmTracker INSTANCE = new PageSpmTracker();

    private final List<String> path = new ArrayList<>();
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, String> positions = new HashMap<>();
    private final List<String> attached = new ArrayList<>();
    private String currentPage;

    public static PageSpmTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Marks an activity whose own lists record positions, so it is kept on the path even when
     * it never reaches onPageResume through a base class.
     */
    public synchronized void attach(Activity activity) {
        String id = idOf(activity);
        if (!attached.contains(id)) {
            attached.add(id);
        }
        enter(id, activity.getClass().getSimpleName());
    }

    public synchronized void onPageResume(Activity activity) {
        enter(idOf(activity), activity.getClass().getSimpleName());
    }

    public synchronized void onPagePause(Activity activity) {
        if (idOf(activity).equals(currentPage)) {
            currentPage = null;
        }
    }

    public synchronized void onPageVisible(Fragment fragment) {
        enter(idOf(fragment), fragment.getClass().getSimpleName());
    }

    public synchronized void onPageInvisible(Fragment fragment) {
        if (idOf(fragment).equals(currentPage)) {
            currentPage = null;
        }
    }

    public synchronized void onPageDestroy(String pageId) {
        removePage(pageId);
    }

    public synchronized void removePage(String pageId) {
        path.remove(pageId);
        names.remove(pageId);
        positions.remove(pageId);
        attached.remove(pageId);
        if (pageId.equals(currentPage)) {
            currentPage = null;
        }
    }

    /**
     * Records the position (1-based, as a string) last clicked on the page.
     */
    public synchronized void recordPosition(String pageId, String position) {
        positions.put(pageId, position);
    }

    public synchronized String getPosition(String pageId) {
        return positions.get(pageId);
    }

    public synchronized String getCurrentPage() {
        return currentPage == null ? null : names.get(currentPage);
    }

    private void enter(String id, String name) {
        path.remove(id);
        path.add(id);
        names.put(id, name);
        currentPage = id;
    }

    private static String idOf(Object page) {
        return String.valueOf(page.hashCode());
    }
}
