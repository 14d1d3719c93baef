/*
 * Only asks SearchHistoryManager to refresh; it keeps no state of its own.
 */
package cc.zenbefen.dongjia.search.utils;

/**
 * 启动时读出本地的搜索历史
 */
public class SearchInitializer {

    public static void init() {
        SearchHistoryManager.getInstance().refresh();
    }
}
