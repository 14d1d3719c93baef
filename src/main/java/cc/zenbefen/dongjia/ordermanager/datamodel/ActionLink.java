/*
 * Holds one link entry read by Gson: a display text, an integer jump type and a jump address, each
 * bound by @SerializedName to the JSON key of the same name. jumpType is a primitive, so it reads
 * as 0 when the key is absent.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class ActionLink {

    @SerializedName("text")
    private String text;

    @SerializedName("jumpType")
    private int jumpType;

    @SerializedName("jumpAddr")
    private String jumpAddr;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpAddr() {
        return jumpAddr;
    }

    public void setJumpAddr(String jumpAddr) {
        this.jumpAddr = jumpAddr;
    }

}
