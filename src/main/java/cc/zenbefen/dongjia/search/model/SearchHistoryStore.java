/*
 * Buffered queries are invisible to getAll, which refreshes and then reads only
 * SearchHistoryManager's LiveData. A query therefore shows up in getAll only after save has handed
 * it over.
 */
package cc.zenbefen.dongjia.search.model;

import cc.zenbefen.dongjia.search.utils.SearchHistoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 存在 SearchHistoryManager 里的搜索历史；新加的词先记在内存，save 时按先后写入。
 */
public class SearchHistoryStore implements SearchHistory {

    private final List<String> pending = new ArrayList<>();

    @Override
    public void add(String query) {
        pending.add(query);
    }

    @Override
    public List<String> getAll() {
        SearchHistoryManager.getInstance().refresh();
        return SearchHistoryManager.getInstance().getHistoryLiveData().getValue();
    }

    @Override
    public void clear() {
        // Both the buffer and the stored history are emptied, so a later save cannot bring back
        // queries that were added before clear.
        pending.clear();
        SearchHistoryManager.getInstance().clearHistory();
    }

    @Override
    public void save() {
        for (String query : pending) {
            SearchHistoryManager.getInstance().addHistory(query);
        }
        pending.clear();
    }
}
