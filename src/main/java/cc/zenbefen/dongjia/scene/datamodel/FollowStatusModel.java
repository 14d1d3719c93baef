/*
 * Gson model of a follow button: a flag and a label, both of which can be set.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 关注按钮状态
 */
public class FollowStatusModel {
    @SerializedName("flag")
    private boolean flag;
    @SerializedName("text")
    private String text;

    public boolean isFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * This returns the same field as isFlag, so either getter can be used.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
