/*
 * Gson model of a search word and its hint text, read from "word" and "hintWord". Both getters
 * return an empty string when the key was absent or null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

public class SearchWord {
    @SerializedName("word")
    String word;
    @SerializedName("hintWord")
    String hintWord;

    public String getWord() {
        return word == null? "":word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getHintWord() {
        return hintWord == null? "": hintWord;
    }

    public void setHintWord(String hintWord) {
        this.hintWord = hintWord;
    }
}
