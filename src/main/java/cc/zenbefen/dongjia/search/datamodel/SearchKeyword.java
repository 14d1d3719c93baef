/*
 * Base holder of one mutable keyword string, extended by SearchPostItem.
 */
package cc.zenbefen.dongjia.search.datamodel;

public class SearchKeyword {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
