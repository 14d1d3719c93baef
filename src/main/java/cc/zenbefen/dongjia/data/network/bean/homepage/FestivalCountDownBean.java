/*
 * Gson target for five values: two Long counts under "startLeft" and "endLeft", and three strings
 * for text and colors. Nothing here converts or validates them; colors stay raw strings, and
 * parsing them is left to the caller.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

public class FestivalCountDownBean {

    /**
     * Boxed Long, so an absent key reads as null rather than zero, and unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("startLeft")
    private Long startLeft;
    @SerializedName("endLeft")
    private Long endLeft;
    @SerializedName("words")
    private String words;
    @SerializedName("wordsColor")
    private String wordsColor;
    @SerializedName("numsColor")
    private String numsColor;

    public Long getStartLeft() {
        return startLeft;
    }

    public void setStartLeft(Long startLeft) {
        this.startLeft = startLeft;
    }

    public Long getEndLeft() {
        return endLeft;
    }

    public void setEndLeft(Long endLeft) {
        this.endLeft = endLeft;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getWordsColor() {
        return wordsColor;
    }

    public void setWordsColor(String wordsColor) {
        this.wordsColor = wordsColor;
    }

    public String getNumsColor() {
        return numsColor;
    }

    public void setNumsColor(String numsColor) {
        this.numsColor = numsColor;
    }
}
