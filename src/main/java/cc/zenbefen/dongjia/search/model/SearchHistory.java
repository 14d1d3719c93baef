/*
 * Implementations decide when added queries reach storage; SearchHistoryStore waits for save.
 */
package cc.zenbefen.dongjia.search.model;

import java.util.List;

/**
 * 搜索历史：add 记下一次搜索，save 写入存储。
 */
public interface SearchHistory {
    void add(String query);

    List<String> getAll();

    void clear();

    void save();
}
