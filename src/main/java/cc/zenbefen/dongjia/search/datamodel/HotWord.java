/*
 * Eight-field bean with plain getters and setters and no logic. Primitive fields read 0 or false
 * when the payload omits them, so an absent djType means no jump and an absent stressed means no
 * highlight. The string fields stay null when absent.
 */
package cc.zenbefen.dongjia.search.datamodel;

/**
 * 搜索页热词：title 显示，word 为搜索词；djType > 0 时点击按 jumpType/jumpUrl 跳转，stressed 高亮。
 */
public class HotWord {
    private String title;
    private String word;
    private int wordType;
    private boolean stressed;
    private boolean userInputCheck;
    private int djType;
    private int jumpType;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    public boolean isStressed() {
        return stressed;
    }

    public void setStressed(boolean stressed) {
        this.stressed = stressed;
    }

    public boolean isUserInputCheck() {
        return userInputCheck;
    }

    public void setUserInputCheck(boolean userInputCheck) {
        this.userInputCheck = userInputCheck;
    }

    public int getDjType() {
        return djType;
    }

    public void setDjType(int djType) {
        this.djType = djType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
