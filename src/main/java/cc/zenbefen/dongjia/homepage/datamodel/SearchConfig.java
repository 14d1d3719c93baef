/*
 * Holds one DefaultWord with no setter, so it stays null unless a reflective parser fills it.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import cc.zenbefen.dongjia.search.datamodel.DefaultWord;

/**
 * 首页顶部搜索框的配置（v4/word/homepage/default）：框内显示的默认词。
 */
public class SearchConfig {
    private DefaultWord defaultWord;

    public DefaultWord getDefaultWord() {
        return defaultWord;
    }
}
