/*
 * Stores up to 40 recent search keywords, newest first, as a JSON list in private
 * SharedPreferences. Each change is pushed to historyLiveData.
 */
package cc.zenbefen.dongjia.search.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.AppContext;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {
    private static final int MAX_HISTORY_SIZE = 40;
    /**
     * Created eagerly when the class loads, which requires the application from AppContext to be
     * available by then.
     */
    private static SearchHistoryManager instance = new SearchHistoryManager();
    private CallbackLiveData<List<String>> historyLiveData = new CallbackLiveData<>();
    private SharedPreferences prefs;
    public static final String searchHistoryKey = "searchHistory";

    private SearchHistoryManager() {
        prefs = AppContext.getApplication().getSharedPreferences("cc.zenbefen.dongjia.search.SearchHistoryManager", Context.MODE_PRIVATE);
    }

    public static SearchHistoryManager getInstance() {
        return instance;
    }

    public synchronized CallbackLiveData<List<String>> getHistoryLiveData() {
        return historyLiveData;
    }

    /**
     * Moves a repeated keyword to the front instead of duplicating it. Example: ["b","a"] plus "a"
     * becomes ["a","b"]. A 41st entry drops the oldest. The list is saved before observers are
     * notified.
     */
    public synchronized void addHistory(String keyword) {
        List<String> history = loadHistory();
        if (history.contains(keyword)) {
            history.remove(keyword);
        }
        history.add(0, keyword);
        if (history.size() > MAX_HISTORY_SIZE) {
            // subList returns a view holding the first 40 entries; Gson serializes just those.
            history = history.subList(0, MAX_HISTORY_SIZE);
        }
        prefs.edit().putString(searchHistoryKey, new Gson().toJson(history)).apply();
        getHistoryLiveData().setValue(history);
    }

    /**
     * Returns an empty list when nothing is stored, and also when stored text fails to parse,
     * after deleting the stored value.
     */
    private synchronized List<String> loadHistory() {
        String historyStr = prefs.getString(searchHistoryKey, null);
        if (historyStr != null) {
            try {
                return new Gson().fromJson(historyStr, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                prefs.edit().remove(searchHistoryKey).apply();
            }
        }
        return new ArrayList<>();
    }

    public void refresh() {
        getHistoryLiveData().setValue(loadHistory());
    }

    public void clearHistory() {
        prefs.edit().remove(searchHistoryKey).apply();
        // Reloading after the remove publishes an empty list.
        getHistoryLiveData().setValue(loadHistory());
    }
}
