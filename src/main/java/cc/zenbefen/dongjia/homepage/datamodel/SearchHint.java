/*
 * Holds a search word and its hint text, either given directly or copied from a SearchWord. Both
 * getters turn null into an empty string, so callers can display the values without null checks.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

public class SearchHint {
    String word;
    String hintWord;

    public SearchHint(String word, String hintWord) {
        this.word = word;
        this.hintWord = hintWord;
    }

    public SearchHint(SearchWord searchWord){
        this(searchWord.getWord(), searchWord.getHintWord());
    }

    public String getWord() {
        return word == null? "":word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getHintWord() {
        return hintWord == null? "":hintWord;
    }

    public void setHintWord(String hintWord) {
        this.hintWord = hintWord;
    }
}
