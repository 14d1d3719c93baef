/*
 * Gson target for a "word" and a "hintWord" string whose getters never return null.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

public class SearchDefaultWordBean {
    @SerializedName("word")
    String word;
    @SerializedName("hintWord")
    String hintWord;

    /**
     * A missing or null "word" reads back as the empty string, so isEmpty() works without a null
     * check.
     */
    public String getWord() {
        return word == null ? "" : word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getHintWord() {
        return hintWord == null ? "" : hintWord;
    }

    public void setHintWord(String hintWord) {
        this.hintWord = hintWord;
    }
}
