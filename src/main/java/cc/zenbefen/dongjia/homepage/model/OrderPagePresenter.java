/*
 * Plain holder of the search box's two words, set by constructor or setters; the no-argument
 * constructor leaves both null, so readers must allow a null hint and word.
 */
package cc.zenbefen.dongjia.homepage.model;

/**
 * 搜索框的默认词：hint 显示在搜索框里，defaultWord 是点开搜索页时带过去的词。
 */
public class OrderPagePresenter {

    private String defaultWord;
    private String hint;

    public OrderPagePresenter() {
    }

    public OrderPagePresenter(String defaultWord, String hint) {
        this.defaultWord = defaultWord;
        this.hint = hint;
    }

    public String getDefaultWord() {
        return defaultWord;
    }

    public void setDefaultWord(String defaultWord) {
        this.defaultWord = defaultWord;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
