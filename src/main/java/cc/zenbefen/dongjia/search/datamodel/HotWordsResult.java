/*
 * Response wrapper pairing the hot-word list with one default word; either stays null when the
 * payload omits it.
 */
package cc.zenbefen.dongjia.search.datamodel;

import java.util.List;

/**
 * 热词与默认词（v4/word/homepage/hot）。
 */
public class HotWordsResult {
    private List<HotWord> hotWords;
    private DefaultWord defaultWord;

    public List<HotWord> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<HotWord> hotWords) {
        this.hotWords = hotWords;
    }

    public DefaultWord getDefaultWord() {
        return defaultWord;
    }

    public void setDefaultWord(DefaultWord defaultWord) {
        this.defaultWord = defaultWord;
    }
}
