/*
 * Process-wide hub that fans article and comment change events out to every registered
 * DataChangeListener. Screens register with addListener and must call removeListener with the same
 * object, because the map keeps strong references to listeners.
 */
package cc.zenbefen.dongjia.community.util;

import android.util.Log;

import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;

import java.util.HashMap;
import java.util.Map;

public class DataChangeRouter {

    private static DataChangeRouter instance;

    private DataChangeRouter() {
    }

    public static DataChangeRouter getInstance() {
        if (instance == null) {
            instance = new DataChangeRouter();
        }
        return instance;
    }

    /**
     * Keyed by the listener's hashCode, so two listeners with equal hash codes share one slot and
     * the later one replaces the earlier.
     */
    private Map<Integer, DataChangeListener> listeners = new HashMap<>();

    public void dispatchArticleChanged(String targetId, int change, boolean flow, long type) {
        // Iterates the live key set. A listener that adds or removes listeners while handling an
        // event makes this iteration fail with ConcurrentModificationException.
        for (Integer key : listeners.keySet()) {
            listeners.get(key).onArticleDataChanged(targetId, change, flow, type);
        }
    }

    public void dispatchCommentChanged(int commentId, CommentItemModel originModel,
                                       CommentItemModel commentModel) {
        for (Integer key : listeners.keySet()) {
            listeners.get(key).onCommentDataChanged(commentId, originModel, commentModel);
        }
    }

    public void addListener(DataChangeListener listener) {
        Log.d("SheQuDataChangeRoute", "setArticleDataChangeListener: " + listener.hashCode());
        listeners.put(listener.hashCode(), listener);
    }

    public void removeListener(DataChangeListener listener) {
        listeners.remove(listener.hashCode());
        Log.d("SheQuDataChangeRoute", "remove: " + listener.hashCode());
    }


}
