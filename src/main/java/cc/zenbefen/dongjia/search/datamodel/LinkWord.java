/*
 * One-field bean holding the suggested keyword text, with a getter and setter.
 */
package cc.zenbefen.dongjia.search.datamodel;

/**
 * 输入联想词。
 */
public class LinkWord {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
