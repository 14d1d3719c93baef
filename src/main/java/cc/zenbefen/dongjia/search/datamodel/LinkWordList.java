/*
 * Wraps the suggestion list; the list stays null when the response lacks it, so callers must check
 * it.
 */
package cc.zenbefen.dongjia.search.datamodel;

import java.util.List;

/**
 * 输入联想词列表（v4/word/homepage/link）。
 */
public class LinkWordList {
    private List<LinkWord> linkWords;

    public List<LinkWord> getLinkWords() {
        return linkWords;
    }

    public void setLinkWords(List<LinkWord> linkWords) {
        this.linkWords = linkWords;
    }
}
